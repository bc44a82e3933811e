package bid;

/** The bid server's answer to a BidRequest: the price, the ad's payload and the notice urls. */
public class BidResult {
    private double price;
    private String payLoad;
    private String nurl;
    private String lurl;

    public double getPrice() {
        return price;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
