/*
 * Adapts a DeviceUtility.Callback into the error handler of an RxJava subscription, casting each
 * received object to Throwable and forwarding it to onError.
 */
package lanberio.kaarix.utils;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {

    private final DeviceUtility.Callback callback;

    private ThrowableAction(DeviceUtility.Callback callback) {
        this.callback = callback;
    }

    static Action1 create(DeviceUtility.Callback callback) {
        return new ThrowableAction(callback);
    }

    @Override
    public void call(Object o) {
        callback.onError((Throwable) o);
    }
}
