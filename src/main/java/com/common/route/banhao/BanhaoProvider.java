package com.common.route.banhao;

import android.app.Activity;
import android.content.Context;

/** Game licence number module, reached through app.route.BanhaoBridge. */
public interface BanhaoProvider {
    String getBanhaoInGame(Activity activity);

    void showBanhao(Context context);
}
