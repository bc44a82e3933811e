package com.common.common;

/** Channel names, as ChannelConfig.channelNames spells them. */
public class Channel {
    public static final String OPPO = "oppo";
}
