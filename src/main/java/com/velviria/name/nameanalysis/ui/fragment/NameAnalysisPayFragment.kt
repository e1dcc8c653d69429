/*
 * Shows a paid-unlock screen with a summary of the user's name analysis and a column of intro
 * images, and starts a purchase when the pay button or any image is tapped. initData reads
 * recordId and userCase from the arguments and registers this fragment as the view model's pay
 * callback. It then requests the analysis and builds the image list. A successful payment reports
 * revenue and opens the result activity with the same userCase. A failed analysis hides the
 * content and shows an error dialog.
 */
package com.velviria.name.nameanalysis.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import base.BaseBindingFragment
import com.android.billingclient.api.Purchase
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.talvavan.lib.base.utils.EventTracker
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.gm.GmPayCallback
import com.velviria.name.nameanalysis.R
import com.velviria.name.nameanalysis.ui.activity.NameAnalysisResultActivity
import com.velviria.name.nameanalysis.ui.dialog.NameAnalysisErrorDialog
import nameanalysis.databinding.NameAnalysisPayBinding
import app.ext.setClickAction
import app.image.ImageLoaderManager
import mmc.image.LoadImageCallback
import pay.PayHelper
import util.ScreenUtils
import name.analysis.NameAnalysisViewModel

class NameAnalysisPayFragment : BaseBindingFragment<NameAnalysisPayBinding>(), GmPayCallback {

    private var screenWidth = 0
    private var recordId: String? = null
    private var userCase: UserCaseBean? = null
    private val viewModel: NameAnalysisViewModel by viewModels()
    /**
     * Ratio of screen width to the first loaded bitmap's width, shared by all intro images; 1
     * means it is not yet computed.
     */
    private var imageScale = 1f

    override fun createViewBinding() = NameAnalysisPayBinding.inflate(layoutInflater)

    override fun initView() {
        screenWidth = ScreenUtils.getScreenWidth(_mActivity)
        viewBinding.tvPay.setClickAction {
            goPay()
        }
    }

    /**
     * userCase, which may be null, is passed under "userCase", and finishing the host activity
     * takes this screen off the back stack.
     */
    private fun openResultPage() {
        val intent = Intent(requireContext(), NameAnalysisResultActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("userCase", userCase)
        intent.putExtras(bundle)
        startActivity(intent)
        activity?.finish()
    }

    private fun goPay() {
        // The lambda hands the activity and order string to the view model, and results come back
        // through onCancel, onFail and onSuccess because initData registered this fragment with
        // setPayCallback.
        PayHelper.startPay(activity, recordId) { fragmentActivity, orderStr ->
            viewModel.launchPay(fragmentActivity, orderStr)
        }
    }

    override fun initData() {
        super.initData()
        recordId = arguments?.getString("recordId")
        // If the arguments are missing, both values stay null, and loadNameInfo then does nothing.
        userCase = arguments?.getSerializable("userCase") as UserCaseBean?

        viewModel.setPayCallback(this)

        loadNameInfo()
        loadIntroImages()
    }

    private fun loadIntroImages() {
        showIntroImages(viewModel.getPayImageUrls())
    }

    private fun loadImage(url: String, iv: ImageView) {
        ImageLoaderManager.getInstance().loadBitmap(activity, url, object : LoadImageCallback {
            override fun onFail() {}
            override fun onSuccess(bitmap: Bitmap) {
                // Scale images to the screen width; the ratio is taken from the first loaded image
                if (imageScale == 1F) {
                    // For example, a 1080-wide screen and a 720-wide bitmap give 1.5, so a
                    // 400-high image gets 600 px. A ratio that comes out exactly 1 is recomputed
                    // on the next image.
                    imageScale = if (screenWidth == 0) 1F else screenWidth / bitmap.width.toFloat()
                }
                // The view is added to picList before loading, so it usually has params; if they
                // are null, the size is left unchanged.
                iv.layoutParams?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = (bitmap.height * imageScale).toInt()
                    iv.layoutParams = this
                }
                iv.setImageBitmap(bitmap)
                if (imageScale != 1F) {
                    iv.invalidate()
                }
            }
        })

    }

    private fun loadNameInfo() {
        userCase?.let {
            // The first lambda fills the summary fields from the result; the second gets isUsable
            // and a message on failure.
            viewModel.requestAnalysis(it, {
                viewBinding.tvNameValue.text = it.yunshi.self.userName
                viewBinding.tvGenderValue.text = it.yunshi.self.gender
                viewBinding.tvSolarValue.text = it.yunshi.self.solarStr
                viewBinding.tvLunarValue.text = it.yunshi.self.lunarStr
                viewBinding.tvBaziValue.text = it.yunshi.self.getBaZiStr()
                viewBinding.sanCaiWuGeView.setNameInfo(it.jiXiongInfo.info.word)
                viewBinding.sanCaiWuGeView.setupWuGeInfo(it.wuGeInfo)
            }, { isUsable, msg ->
                viewBinding.clPay.visibility = View.GONE
                viewBinding.scrollContainer.visibility = View.GONE
                showErrorDialog(msg, isUsable)
            })
        }
    }

    private fun showIntroImages(list: List<String>) {
        // Clearing first keeps images from doubling if this runs again.
        viewBinding.picList.removeAllViews()
        for (url in list) {
            val iv = View.inflate(
                requireContext(),
                R.layout.name_view_pay_introduce_img,
                null
            ) as ImageView
            // Every intro image also starts payment.
            iv.setOnClickListener { goPay() }
            viewBinding.picList.addView(iv)
            loadImage(url, iv)
        }
    }

    /**
     * Cancel and failure leave the page as it is, so the user can tap pay again.
     */
    override fun onCancel() {

    }

    override fun onFail(message: String?) {

    }

    override fun onSuccess(
        orderId: String?,
        purchase: Purchase?,
        details: GmProductDetails?
    ) {
        PayHelper.handlePaySuccess(orderId, purchase, details) { oid, paidPurchase, gmDetails ->
            val price = gmDetails.priceAmountMicros / 1000000.0
            EventTracker.trackRevenue(
                price,
                gmDetails.priceCurrencyCode,
                oid,
                paidPurchase.orderId
            )
        }
        // This runs after handlePaySuccess returns, whether or not the tracking lambda was called.
        openResultPage()
    }

    private fun showErrorDialog(content: String, isUsable: Boolean) {
        // resumePage true sets RESULT_OK first; either way the host activity closes.
        val errorDialog = NameAnalysisErrorDialog(_mActivity, content, isUsable) { resumePage ->
            if (resumePage) {
                activity?.setResult(Activity.RESULT_OK)
            }
            activity?.finish()
        }
        errorDialog.toggle()
    }

}
