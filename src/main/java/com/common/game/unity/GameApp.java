package com.common.game.unity;

import com.common.common.UserApp;

/** The Application base of a Unity game. */
public class GameApp extends UserApp {
}
