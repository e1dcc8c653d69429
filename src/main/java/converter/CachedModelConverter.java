package converter;

/**
 * A CachedJsonConverter for the model beans.
 */
public class CachedModelConverter<T> extends CachedJsonConverter<T> {

    public CachedModelConverter(Class<T> type, String cacheKey) {
        super(type, cacheKey);
    }
}
