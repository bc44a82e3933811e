package ads.controller;

/** Outcome of a cluster controller's show(). */
public interface ClusterShowListener extends ShowListener {
}
