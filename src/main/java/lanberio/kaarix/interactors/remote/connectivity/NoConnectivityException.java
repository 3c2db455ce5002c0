/*
 * An IOException subtype whose message is always the same fixed text.
 */
package lanberio.kaarix.interactors.remote.connectivity;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "No connectivity exception";
    }

}
