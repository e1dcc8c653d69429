/*
 * Holds one app-wide set of name service references. The core and qimingjieming services are null
 * until something outside calls their setters. The name analysis service is looked up through
 * RouterHelper on first request and then cached.
 */
package app.service;

import com.talvavan.service.name.corename.CoreNameService;
import com.talvavan.service.name.nameanalysis.NameAnalysisService;
import com.talvavan.service.name.qimingjieming.QimingjiemingService;

import router.RouterHelper;

public class ServiceLocator {

    private CoreNameService coreNameService;
    private QimingjiemingService qimingjiemingService;
    private NameAnalysisService nameAnalysisService;

    private static ServiceLocator instance;
    /**
     * A one-element array that serves only as the monitor for instance creation.
     */
    private static final int[] lock = new int[1];
    private ServiceLocator(){}

    /**
     * Checks once without the lock and again inside it, so two racing first calls cannot both
     * construct an instance.
     */
    public static ServiceLocator getInstance(){
        if(null == instance){
            synchronized (lock) {
                if(null == instance){
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public CoreNameService getCoreNameService() {
        return coreNameService;
    }

    public NameAnalysisService getNameAnalysisService() {
        // Only a non-null result stays cached; if the router returns null, the lookup is repeated
        // on the next call.
        if (null == nameAnalysisService) {
            nameAnalysisService = (NameAnalysisService) RouterHelper.getService("/nameanalysis/service");
        }
        return nameAnalysisService;
    }

    public QimingjiemingService getQimingjiemingService() {
        return qimingjiemingService;
    }

    public void setCoreNameService(CoreNameService coreNameService) {
        this.coreNameService = coreNameService;
    }

    public void setQimingjiemingService(QimingjiemingService qimingjiemingService) {
        this.qimingjiemingService = qimingjiemingService;
    }
}
