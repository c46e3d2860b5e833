/*
 * Turns one activity's detail response into list rows: a header row carrying the activity detail,
 * then either its comments or one "no comments" placeholder. The same request is made whatever
 * page is asked for, and hasMore is always cleared, so the list loads once.
 */
package com.fennotec.adapter.datasource;

import android.content.Context;

import com.fennotec.base.BaseListDataSource;
import com.fennotec.model.HuoDongDetail;
import com.fennotec.model.HuoDongDetail.Comment;

import java.util.ArrayList;

public class HuoDongDetailListDataSource extends BaseListDataSource<HuoDongDetail.Comment>
{
	private String huodong_id;

	public HuoDongDetailListDataSource(Context activity, String huodong_id)
	{
		super(activity);
		this.huodong_id = huodong_id;
	}

	@Override
	public ArrayList<Comment> load(int page) throws Exception
	{
		ArrayList<HuoDongDetail.Comment> models = new ArrayList<HuoDongDetail.Comment>();
		HuoDongDetail dataBase = (HuoDongDetail) ac.api.getHuoDongDetail(huodong_id);

		if (dataBase.isOK())
		{
			// Writes the requested id onto the returned content, which the header row carries.
			dataBase.getContent().setActivity_id(huodong_id);
			// The placeholder branch is taken only for page 1 when the comment list is null or
			// empty.
			if (page == 1 && (dataBase.getContent().getComments() == null || dataBase.getContent().getComments().size() == 0))
			{
				HuoDongDetail.Comment header = new HuoDongDetail.Comment();
				header.setContent(dataBase.getContent());
				header.setItemViewType(0);
				models.add(header);// 顶部包含活动的详细信息

				HuoDongDetail.Comment empty = new HuoDongDetail.Comment();
				// View type 2 marks the placeholder row that shows there are no comments.
				empty.setItemViewType(2);
				models.add(empty);// 底部暂无评论

				this.page = page;
				hasMore = false;
			}
			else
			{
				HuoDongDetail.Comment header = new HuoDongDetail.Comment();
				header.setContent(dataBase.getContent());
				// The loop below overwrites this type 1 and gives index 0 type 0.
				header.setItemViewType(1);
				models.add(header);// 顶部包含活动的详细信息
				// addAll needs getComments() to be non-null on this branch.
				models.addAll(dataBase.getContent().getComments());
				// Sets the type of every row again: the header at index 0 gets 0 and each comment
				// gets 1, whatever type the server objects carried.
				for (int i = 0; i < models.size(); i++)
				{
					if (i == 0)
					{
						models.get(i).setItemViewType(0);// 第一个的type为0,表示是这一类List的头部
					}
					else
					{
						models.get(i).setItemViewType(1);
					}
				}
				hasMore = false;
				this.page = page;
			}
		}
		else
		{
			ac.handleErrorCode(_activity, dataBase.error_code);
		}
		return models;
	}
}
