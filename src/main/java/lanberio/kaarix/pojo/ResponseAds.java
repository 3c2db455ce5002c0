/*
 * Groups two JSON shapes: an ad registration result with its ad id, and a file upload result with
 * a file name.
 */
package lanberio.kaarix.pojo;

public class ResponseAds {
    public static class RegisterAds{
        public String message;
        public String adsId;
    }
    public static class FileUpload{
        public String Message;
        public String fileName;
    }
}
