package host;

/** The Activity that hosts the scenes. */
public interface ActivityHost {
}
