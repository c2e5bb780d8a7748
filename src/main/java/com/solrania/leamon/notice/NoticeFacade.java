/*
 * Offers static entry points for notices. Local storage calls go to one NoticeDao and network
 * calls to one NoticeService, both created once when the class loads. Since the single service
 * instance holds successAction and failAction, every fetch made through here shares those two
 * fields.
 */
package com.solrania.leamon.notice;

import android.content.Context;

import com.solrania.leamon.callback.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

public class NoticeFacade {
	static NoticeDao dao = new NoticeDao();
	/**
	 * Every notice fetch callback writes its action names into this one instance.
	 */
	static NoticeService service = new NoticeService();

	public static final String getCreateTableSql() {
		return dao.getCreateTableSql();
	}

	public static final ArrayList queryNotices(Context context,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return dao.queryNotices(context, columns, selection, selectionArgs,
				groupBy, having, orderBy);
	}

	public static final void clearNoticesByType(Context context, int type) {
		dao.clearNoticesByType(context, type);
	}

	public static final void requestNotices(Context context, int startPos,
			int loadingState, int type) {
		service.requestNotices(context, startPos, loadingState, type);
	}

	public static final void markNoticesViewed(Context context,
			RefreshCallback callback) {
		service.markNoticesViewed(context, callback);
	}

	public static final void saveNotices(Context context, List list) {
		dao.saveNotices(context, list);
	}
}
