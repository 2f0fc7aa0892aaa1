package standin.ads;

/** A stand-in SDK object's one ad: loaded for its unit id (answered on the main thread), or failed. */
public class PlainSlot {
    public final String unitId;
    public PlainAd ad;

    public PlainSlot(String unitId) {
        this.unitId = unitId;
    }

    /** The slot of a network whose placements are numbers (0 and below name none). */
    public static PlainSlot of(long placementId) {
        return new PlainSlot(placementId > 0 ? String.valueOf(placementId) : "");
    }

    public void load(Runnable loaded, Runnable failed) {
        PlainAd.load(unitId, () -> {
            ad = new PlainAd(unitId);
            loaded.run();
        }, failed);
    }

    public boolean ready() {
        return ad != null;
    }
}
