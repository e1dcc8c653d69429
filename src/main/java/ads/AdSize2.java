/*
 * Wraps an AdSizeSpec and delegates width, height, equality, hashing and text to it, so an AdSize2
 * is only a thin handle over its spec. The predefined sizes are built through the private
 * constructor from a width and a height. Callers can also wrap a spec of their own through the
 * public constructor.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

import adsize.AdSizeSpec;

@Deprecated
public final class AdSize2 {


    /**
     * Every accessor and equals, hashCode and toString read this spec, so two instances behave
     * identically whenever their specs are equal.
     */
    private final AdSizeSpec size;

    @RecentlyNonNull
    public static final AdSize2 ADAPTIVE_BANNER = new AdSize2(-1,-2,"mb");

    @RecentlyNonNull
    public static final AdSize2 BANNER = new AdSize2(320,50, "mb");

    @RecentlyNonNull
    public static final AdSize2 MEDIUM_RECTANGLE = new AdSize2(300,250,"as");

    @RecentlyNonNull
    public static final AdSize2 FULL_BANNER = new AdSize2(468,60,"as");

    @RecentlyNonNull
    public static final AdSize2 LEADERBOARD = new AdSize2(728,90,"as");

    @RecentlyNonNull
    public static final AdSize2 WIDE_SKYSCRAPER = new AdSize2(160,600,"as");

    public AdSize2(@RecentlyNonNull AdSizeSpec size0){
        size = size0;
    }


    /**
     * Builds a new AdSizeSpec from the width and height and delegates to the public constructor.
     */
    private  AdSize2(int width, int height,String unused){
        this(new AdSizeSpec(width, height));

    }



    public int getWidth(){
        return size.getWidth();
    }

    public int getHeight(){
        return size.getHeight();
    }

    @Override
    public boolean equals(@RecentlyNonNull Object obj) {
        // Equality depends only on the wrapped spec; null or any object that is not an AdSize2
        // gives false.
        if (!(obj instanceof AdSize2)) {
            return false;
        }
        AdSize2 other = (AdSize2) obj;
        return size.equals(other.size);
    }

    @Override
    public int hashCode() {
        return size.hashCode();

    }

    @Override
    @RecentlyNonNull
    public String toString() {
        return size.toString();
    }

}
