/*
 * Tracks one loading dialog per instance: showProgress only changes the text of a dialog that is
 * already visible and otherwise creates and shows a new one. dismissProgress closes the dialog and
 * clears the reference.
 */
package com.fenlatec.zh.net;

import androidx.fragment.app.FragmentActivity;

import com.fenlatec.zh.view.LoadingDialog;

public class DialogUtils
{
	private LoadingDialog mLoadDialog;

	public void showProgress(FragmentActivity activity, String msg)
	{
		// Skips a finishing or absent activity, so no dialog is attached to it.
		if(activity == null || activity.isFinishing()){
			return;
		}

		if (mLoadDialog != null && mLoadDialog.isShowing())
		{// 已在显示时只更新提示文字
			mLoadDialog.setLoadingMsg(msg);
		} else
		{
			mLoadDialog = new LoadingDialog(activity);
			mLoadDialog.setLoadingMsg(msg);
			mLoadDialog.show();
		}
	}

	public void showProgress(FragmentActivity activity)
	{
		showProgress(activity, "加载中...");
	}

	public void dismissProgress(){
		if(mLoadDialog != null && mLoadDialog.isShowing()){
			mLoadDialog.dismiss();
			mLoadDialog = null;
		}
	}
}
