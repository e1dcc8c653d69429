/*
 * Refreshes the home screen's data in one fixed sequence: records, contacts, the analysis record
 * list, online parameters and then the login check. The analysis step is skipped when the service
 * locator returns no service.
 */
package app.zalrelin

import androidx.fragment.app.FragmentActivity
import com.talvavan.appqingmingjieming.repository.singleton.QiMingRecordManager
import com.talvavan.appqingmingjieming.utils.LoginHelper
import com.talvavan.lib.base.BaseApplication
import app.service.ServiceLocator
import oms.mmc.app.eightcharacters.manager.BaZiModuleManage
import oms.mmc.fast.vm.BaseViewModel
import oms.mmc.tools.OnlineData

class NameHomeViewModel: BaseViewModel() {

    /**
     * 刷新所有数据
     */
    fun refreshAll(activity: FragmentActivity) {
        QiMingRecordManager.instance.loadRecords(activity)
        BaZiModuleManage.getInstance().syncContacts(activity)
        ServiceLocator.getInstance().getNameAnalysisService()?.refreshAnalysisRecordList(activity)
        // The callback does nothing, so nothing here waits on or reads the loaded parameters.
        OnlineData.getInstance().loadParams(BaseApplication.productId) {
            // 站位用，啥都不干
        }
        LoginHelper.checkLogin(activity)
    }
}
