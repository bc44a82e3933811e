package com.common.route.givengift.callback;

import java.util.List;
import java.util.Map;

/** Receives the given-gift packs that can be claimed; an empty list when there are none. */
public interface GetGivenGiftCallback {
    void onGivenGiftCallback(List<Map<String, String>> gifts);
}
