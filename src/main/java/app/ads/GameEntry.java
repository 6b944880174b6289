/*
 * Describes one launchable game: its label, package name, target activity class and the extra key
 * under which its PurchaseRecord is passed, plus per-package preference keys derived from the
 * package name. equals and hashCode both cover text, packageName, klazz, publoaderName,
 * adCountHolder and pl, so equal entries always hash alike. The derived keys are left out of both
 * because they follow from packageName or are constant.
 */
package app.ads;

import java.util.Objects;

public final class GameEntry {
	public final String text, packageName, publoaderName;

	public final Class<?> klazz;
    public PurchaseRecord pl;
	public AdCountHolder adCountHolder;
	public final String adCountKey;
	public final String adPositionKey;
	public final String bannerKey;
	public final String expireKey;

	public GameEntry(String text, String packageName, Class klazz, String publoaderName, AdCountHolder adCountHolder,
                     PurchaseRecord pl, int bannerHolder) {

        this.adCountHolder = null;
        this.pl = null;
        this.text = text;
        this.packageName = packageName;
        this.klazz = klazz;
        this.publoaderName = publoaderName;
        // Each key is packageName plus a suffix. For packageName abc the keys are abc_ad_count,
        // abc_ad_position and abc_banner, while expireKey is the same for every entry.
        this.adCountKey = this.packageName + "_ad_count";
        this.adPositionKey = this.packageName + "_ad_position";
        this.bannerKey = this.packageName + "_banner";
        this.expireKey = "ad_expire_time";
    }

    /**
     * The short form passes a null holder, a null record and a zero banner value.
     */
    public GameEntry(String text, String packageName, Class klazz, String publoaderName) {
        this(text, packageName, klazz, publoaderName, null, null, 0);
    }

    @Override
    public boolean equals(Object other) {
		if (this != other) {
            if (other instanceof GameEntry) {
                GameEntry that = (GameEntry)other;
                if (Objects.equals(this.text, that.text) && Objects.equals(this.packageName, that.packageName)
                        && Objects.equals(this.klazz, that.klazz) && Objects.equals(this.publoaderName, that.publoaderName)
                        && Objects.equals(this.adCountHolder, that.adCountHolder) && Objects.equals(this.pl, that.pl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
	}

	@Override
	public int hashCode() {
		// Folds the six fields with multiplier 31, with null counting as 0, and adds pl last
		// without a final multiply. With only text set, to hash h, the result is h times 31 to the
		// fifth, which is 28629151h with int overflow.
		int result = 0;
		String value = this.text;
		int hash = value != null ? value.hashCode() : 0;
		hash *= 31;
		value = this.packageName;
		hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
		Class<?> type = this.klazz;
		hash = (hash + (type != null ? type.hashCode() : 0)) * 31;
		value = this.publoaderName;
		hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
		AdCountHolder holder = this.adCountHolder;
		hash = (hash + (holder != null ? holder.hashCode() : 0)) * 31;
		PurchaseRecord loader = this.pl;
		if (loader != null) {
			result = loader.hashCode();
		}

		return hash + result;
	}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GamesetApp(text=");
        sb.append(text);
        sb.append(", packageName=");
        sb.append(packageName);
        sb.append(", klazz=");
        sb.append(klazz);
        sb.append(", publoaderName=");
        sb.append(publoaderName);
        sb.append(", adCountHolder=");
        sb.append(adCountHolder);
        sb.append(", pl=");
        sb.append(pl);
        sb.append(')');
        return sb.toString();
    }
}
