/*
 * Holds one resume row; id becomes the radio button tag and color defaults to a grey hex string.
 */
package lanberio.kaarix.features.user.resume;

public class ResumeItem {
    String title;
    boolean selected;
    int id;
    String color="#585858";
}
