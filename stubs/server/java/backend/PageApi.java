package backend;

/**
 * Plain pages of the replacement backend that the app opens in a WebView: the user agreement and privacy
 * policy (/protocol.html), its text kept in the table "protocol".
 */
class PageApi {

    static void register(Backend b) {
        b.route("/protocol.html", call -> {
            Db.Row page = b.db.table("protocol").get(0);
            return Backend.Raw.html("<html><head><meta charset=\"utf-8\"><title>" + page.str("title")
                    + "</title></head><body><h3>" + page.str("title") + "</h3><p>" + page.str("content")
                    + "</p></body></html>");
        });
    }
}
