package gson.config.bean.local;

/** Virtual id of a sub-platform that fills through a mediation entry. */
public class VirIds {
    public int platformId;
    public int adzPlat;
    public String virId;
    /** 1 when the sub-platform's fills are reported as bids. */
    public int bidding;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }
}
