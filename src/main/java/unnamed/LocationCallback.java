package unnamed;

import com.baidu.location.BDLocation;

/**
 * LocationManager2 的定位结果回调
 */
public interface LocationCallback {

    /**
     * @param location 定位结果，可能为 null
     * @param success  是否定位成功
     */
    void onLocationResult(BDLocation location, boolean success);
}
