/*
 * Adapts a DeviceUtility.Callback to the RxJava Action1 that getDeviceInfo subscribes with; each
 * emitted item is cast to DeviceInfo and passed to onSuccess.
 */
package lanberio.kaarix.utils;

import lanberio.kaarix.pojo.DeviceInfo;

import rx.functions.Action1;

final class DeviceInfoAction implements Action1 {

    private final DeviceUtility.Callback callback;

    private DeviceInfoAction(DeviceUtility.Callback callback) {
        this.callback = callback;
    }

    static Action1 create(DeviceUtility.Callback callback) {
        return new DeviceInfoAction(callback);
    }

    @Override
    public void call(Object o) {
        callback.onSuccess((DeviceInfo) o);
    }
}
