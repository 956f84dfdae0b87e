package tai.mengzhu.circle.ad;

public class AdConfig {
    // Analytics app key; the analytics service is a stand-in here.
    public static final String UmengId = "";
}
