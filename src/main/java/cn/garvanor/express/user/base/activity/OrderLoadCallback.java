/*
 * Consumes one page of the order list for OrderActivity. On success it appends the page's orders
 * to the activity's accumulated list, hides the footer and loading views, rebinds the adapter and
 * advances the page counter. Only page 1 recomputes the stored unfinished-order count. An expired
 * session (code 2) routes to login and clears the token. Any other failure, including a null or
 * wrong-typed reply, resets that count to 0 and shows a toast.
 */
package cn.garvanor.express.user.base.activity;

import android.view.View;
import android.widget.Toast;

import cn.garvanor.express.user.core.http.api.task.HttpCallback;
import cn.garvanor.express.user.core.http.api.response.OrderListResponse;
import cn.garvanor.express.user.model.Order;
import cn.garvanor.express.user.util.DialogUtils;

import java.util.List;

class OrderLoadCallback implements HttpCallback {
	final OrderActivity activity;

	OrderLoadCallback(OrderActivity orderActivity) {
		this.activity = orderActivity;
	}

	@Override
	public void onJsonReceived(Object object) {
		// Cleared before any branch, so the flag is reset on every reply, including failures.
		this.activity.loading = false;
		if ((object != null) && ((object instanceof OrderListResponse))) {
			OrderListResponse response = (OrderListResponse) object;
			int errorCode = response.getErrorCode();
			String errorMessage = response.getErrorMessage();
			// The total is copied even when errorCode is nonzero.
			this.activity.total = response.getTotal();
			if (errorCode == 0) {
				List listResponse = response.getOrders();

				this.activity.orders.addAll(listResponse);

				this.activity.footerView.setVisibility(View.GONE);
				this.activity.loadingLayout.setVisibility(View.GONE);

				// The adapter is handed the whole accumulated list, not just this page, so earlier
				// pages stay visible.
				this.activity.adapter.setItems(this.activity.orders);
				this.activity.adapter.notifyDataSetChanged();

				// on the first page, count orders whose status is 0 or 3 as pending
				if (this.activity.page == 1) {
					// For example, page-1 statuses 0, 1, 3, 3 give a stored count of 3.
					int state = 0;
					for (int i = 0; i < listResponse.size(); i++) {
						int status = ((Order) listResponse.get(i)).getStatus();
						if ((status == 0) || (status == 3)) {
							state++;
						}
					}
					this.activity.sharedHelper.setUnfinishOrderCount(state);
				}

				// Advanced only on success, so after a failure the page field still holds the same
				// number.
				this.activity.page += 1;
			} else if (errorCode == 2) {
				this.activity.openActivity(this.activity.getApplicationContext(), LoginActivity.class);

				Toast.makeText(this.activity.getApplicationContext(), "用户信息已失效，请重新登录", Toast.LENGTH_LONG)
						.show();
				this.activity.sharedHelper.setAccountToken(null);
			} else {
				this.activity.sharedHelper.setUnfinishOrderCount(0);
				Toast.makeText(this.activity, errorMessage, Toast.LENGTH_LONG).show();
			}
		} else {
			this.activity.sharedHelper.setUnfinishOrderCount(0);
			Toast.makeText(this.activity, this.activity.appName, Toast.LENGTH_LONG).show();
		}

		DialogUtils.dismissProgress();
	}
}
