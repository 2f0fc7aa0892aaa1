package standin.ads;

/** A stand-in SDK's ad request: the bid's ad markup (when the ad was won in a bid) and a timeout. */
public class PlainRequest {
    public String adString;
    public int timeout;

    public void setAdString(String adString) {
        this.adString = adString;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
