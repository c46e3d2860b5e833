/*
 * Loads one shared post's details and its comments in pages of five. Every OK response first
 * copies the post fields into the held Share object, creating one if none was given. Page 1 begins
 * with a header row that carries the post. If page 1 has no comments, an empty-state row follows
 * and paging stops. Row kinds are set by itemViewType: 0 for the header, 1 for a comment, 2 for
 * the empty state.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.ShareDetail;
import com.fennotec.model.ShareDetail.Comment;
import com.fennotec.model.ShareDetail.Content;
import com.fennotec.model.ShareList;

import java.util.ArrayList;

/**
 * 数据来源
 * 
 */
public class ShareDetailListDataSource extends BaseListDataSource<Comment> {
	private String share_id;
	private ShareList.Share share;

	public ShareDetailListDataSource(Context activity,ShareList.Share share,String shareId) {
		super(activity);
		this.share = share;
		this.share_id = shareId;
	}

	@Override
	public ArrayList<Comment> load(int page) throws Exception {
		ArrayList<Comment> models = new ArrayList<Comment>();
		// The page size here is the fixed string "5" rather than AppContext.PAGE_SIZE, and the
		// hasMore check below uses the same 5.
		ShareDetail list = (ShareDetail) ac.api.getShareDetail(share_id,page+"","5");
		if(list.isOK()){
			// The update must come first, because the header rows and the hasMore check both read
			// share, including its comment_count.
			updateShare(list);//先更新share
			if(page == 1 && list.getContent().getComments().size() == 0){
				Comment item = new Comment();
				item.setShare(share);
				item.setItemViewType(0);
				models.add(item);
				Comment empty = new Comment();
				empty.setItemViewType(2);
				models.add(empty);
				this.page = page;
				hasMore = false;
			}else{
				if(page == 1){
					Comment item = new Comment();
					item.setShare(share);
					models.add(item);
				}
				models.addAll(list.getContent().getComments());
				// The header (page 1 only) is type 0; every fetched comment is forced to type 1.
				for (int i = 0; i < models.size(); i++) {
					if(i == 0 && page == 1) models.get(i).setItemViewType(0);
					else models.get(i).setItemViewType(1);//其它评论item
				}
				// The count comes from the refreshed share, not from the number of rows. For
				// example, with comment_count "12", page 2 gives 10<12, so more remain, and page 3
				// gives 15<12, so paging stops.
				hasMore = 5 * page < Integer.parseInt(share.getComment_count());
				this.page = page;
			}
		}else{
			ac.handleErrorCode(_activity, list.error_code);
		}
		return models;
	}
	/**
	 * Overwrites the post fields of share with the response content, so the Share object held by
	 * this data source carries the latest counts and like state. A null share is first replaced by
	 * a new one.
	 */
	private void updateShare(ShareDetail list) {
		if(share == null){
			share = new ShareList.Share();
		}
		Content content = list.getContent();
		share.setComment_count(content.getComment_count());
		share.setContent(content.getContent());
		share.setLike_count(content.getLike_count());
		share.setShare_time(content.getShare_time());
		share.setPics(content.getPics());
		share.setWorker_head_pic(content.getWorker_head_pic());
		share.setWorker_head_pic_suffix(content.getWorker_head_pic_suffix());
		share.setWorker_name(content.getWorker_name());
		share.setShare_id(content.getShare_id());
		share.setIs_user_like(content.getIs_user_like());
		share.setShare_url(content.getShare_url());
	}

}
