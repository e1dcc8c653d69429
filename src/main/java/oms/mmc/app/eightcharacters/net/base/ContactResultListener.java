/*
 * Groups the result callbacks for the contact calls: create, create with a login check, fetch and
 * sync. Each has its own onError. The fetch callbacks report an empty result and an expired login
 * separately from success, and the token variant adds onFreshLogin to create.
 */
package oms.mmc.app.eightcharacters.net.base;

import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;

/**
 * 联系人接口的各种结果回调。
 */
public interface ContactResultListener {

    interface CreateResultListener {
        void onCreateResultSuccess(ResponseContactBean responseBean);

        void onError();
    }

    interface CreateResultTokenListener extends CreateResultListener {
        /** 登录已失效，需要重新登录 */
        void onFreshLogin();
    }

    interface ObtainResultListener {
        void onObtainResultSuccess(ObtainContactBean bean);

        void onFreshLogin();

        void onEmpty();

        void onError();
    }

    interface SyncUserResultListener {
        void onSyncResultListener();

        void onError();
    }
}
