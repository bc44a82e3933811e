package ads.controller;

/** Base of the controllers that request all their adapters at once, bidders included. */
public abstract class ClusterAdController extends AdZoneController {

    public ClusterAdController() {
        concurrent = true;
        bidEnabled = true;
    }
}
