package scene;

import android.os.Bundle;

/** The game scene: pre-initialised while the start scene shows, with hooks around its onCreate. */
public interface GameLifecycle extends GameScene {

    void preInit();

    void preOnCreateBeforeSuper(Bundle savedInstanceState);

    void preOnCreate(Bundle savedInstanceState);
}
