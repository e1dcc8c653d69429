/*
 * Receives the result of the order upload started by BaziOrderBase.requestContactCreate, and keeps
 * the order's service key, subject and JSON so the same request can be repeated. Success only
 * dismisses the loading dialog. Failure dismisses it and shows a BaZiTipDialog whose buttons
 * DialogActionListener handles.
 */
package app.bazi.pay;

import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.entity.paybean.ParsePayContentBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

class ContactCreateListener implements ContactResultListener.CreateResultListener{
    final ParsePayContentBean.SubjectBean subject;
    final String serviceKey;
    final BaziOrderBase orderBase;
    final String orderJson;

    ContactCreateListener(BaziOrderBase orderBase, String serviceKey, ParsePayContentBean.SubjectBean subject, String orderJson) {
        this.orderBase = orderBase;
        this.serviceKey = serviceKey;
        this.subject = subject;
        this.orderJson = orderJson;
    }

    @Override
    public void onCreateResultSuccess(ResponseContactBean responseBean) {
        // The dialog is null when no Activity was available as the request began.
        if(orderBase.loadingDialog!=null){
            orderBase.loadingDialog.dismiss();
        }

    }

    @Override
    public void onError() {
        if (orderBase.loadingDialog != null) {
            orderBase.loadingDialog.dismiss();
        }
        BaZiTipDialog d = new BaZiTipDialog(orderBase.getActivity());
        d.setOnDialogListener(new DialogActionListener(this));
        d.show();
    }
}
