package scene;

/** The start scene, shown first while the game scene is pre-initialised. */
public interface StartScene extends GameScene {
}
