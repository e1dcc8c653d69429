/*
 * Both addresses are built once, when the class is first used. They keep whatever host ApiSigner
 * returned at that moment.
 */
package api;

/**
 * Addresses of the BaZi contacts on the server.
 */
public final class ContactUrls {

    public static final String CONTACTS = ApiUrls.buildUrl("/bazi/v1/contacts");
    public static final String SYNC_USER = ApiUrls.buildUrl("/bazi/v1/contacts/sync_user");

    private ContactUrls() {
    }
}
