/*
 * Represents one comment on an object, with its author, an optional parent comment and a reply
 * count, plus extra key/values in an extension under the comment namespace. It is filled from a
 * database cursor row, from an XML stream read tag by tag until the closing comment tag, or from a
 * Parcel that carries only the Bean fields. getSubmitTime turns the stored submit date string into
 * a Date.
 */
package com.evtabex.bicycle.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Date;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.evtabex.bicycle.database.CommentCursor;
import com.evtabex.bicycle.utils.PacketXmlUtils;

public class Comment extends Bean implements Parcelable {

	public static final Creator CREATOR = new CommentCreator();
	private long commentId;
	private String jid;
	private long objectId;
	private String objectType;
	private String content;
	private String submitDate;
	private long parentId = 0;
	private int replyCount = 0;
	public String parentJid, parentUsername, parentAvatarId;
	public boolean expanded = false;

	public Comment() {
		super();
	}

	public Comment(Parcel source) {
		// Reads only the Bean fields, matching writeToParcel. The comment fields keep their
		// defaults, such as 0 for parentId and replyCount.
		super(source);
	}

	/**
	 * Copies one cursor row but leaves the extension null, so the Bean put helpers do nothing and
	 * its get helpers return null or zero.
	 */
	public Comment(CommentCursor cursor) {
		this.commentId = cursor.getCommentId();
		this.jid = cursor.getJid();
		this.username = cursor.getUsername();
		this.avatarId = cursor.getAvatarId();
		this.objectId = cursor.getObjectId();
		this.objectType = cursor.getObjectType();
		this.content = cursor.getContent();
		this.submitDate = cursor.getSubmitDate();
		this.replyCount = cursor.getReplyCount();
		this.parentId = cursor.getParentId();
		this.parentJid = cursor.getParentJid();
		this.parentUsername = cursor.getParentName();
		this.parentAvatarId = cursor.getParentAvatarId();
		// The upload status becomes Bean.state, which isActive tests. The first and last upload
		// times fill createTime and modifyTime.
		this.state = cursor.getUploadStatus();
		this.createTime = cursor.getTimeOfFirstUpload();
		this.modifyTime = cursor.getTimeOfLastUpload();
	}

	/**
	 * Reads forward from the parser's current position, filling fields from known child tags and
	 * passing over any other tag. The extension stays null unless an x child parses.
	 */
	public Comment(XmlPullParser parser) {
		boolean done = false;
		while (!done) {
			// Parser and I/O errors stop reading, while any other exception is printed and the
			// loop goes on with the next event.
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				} else if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("commentID")) {
						this.commentId = PacketXmlUtils.readLong(parser);
					} else if (name.equals("content")) {
						this.content = PacketXmlUtils.readText(parser);
					} else if (name.equals("jid")) {
						this.jid = PacketXmlUtils.readText(parser);
					} else if (name.equals("objectID")) {
						this.objectId = PacketXmlUtils.readLong(parser);
					} else if (name.equals("objetcType")) {
						this.objectType = PacketXmlUtils.readText(parser);
					} else if (name.equals("parentID")) {
						this.parentId = PacketXmlUtils.readLong(parser);
					} else if (name.equals("replyCount")) {
						this.replyCount = PacketXmlUtils.readInt(parser);
					} else if (name.equals("submitDate")) {
						this.submitDate = PacketXmlUtils.readText(parser);
					} else if (name.equals("avatarId")) {
						this.avatarId = PacketXmlUtils.readText(parser);
					} else if (name.equals("username")) {
						this.username = PacketXmlUtils.readText(parser);
					} else if (name.equals("pJid")) {
						this.parentJid = PacketXmlUtils.readText(parser);
					} else if (name.equals("pUsername")) {
						this.parentUsername = PacketXmlUtils.readText(parser);
					} else if (name.equals("pAvatarId")) {
						this.parentAvatarId = PacketXmlUtils.readText(parser);
					} else if (name.equals("x")) {
						// An x child is parsed as an extension in the comment namespace; a null
						// result keeps any extension set before.
						DefaultPacketExtension ex = (DefaultPacketExtension) PacketParserUtils
								.parsePacketExtension("x",
										"http://jabber.org/protocol/comment#extras",
										parser);
						if (ex != null)
							this.extension = ex;
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// Only the closing comment tag ends the loop, so the end tags of child fields
					// pass through.
					if (parser.getName().equals("comment")) {
						done = true;
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				done = true;
			} catch (IOException e) {
				e.printStackTrace();
				done = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 评论ID
	 * 
	 * @return 评论ID
	 */
	public final long getCommentId() {
		return commentId;
	}

	public final void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	@Override
	public final String getNamespace() {
		return "http://jabber.org/protocol/comment#extras";
	}

	/**
	 * ObjectID
	 * 
	 * @param objectId
	 *            要设定的 ObjectID
	 */
	public final void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	/**
	 * ParentId
	 * 
	 * @param parentId
	 *            要设定的 ParentId
	 */
	public final void setParentId(long parentId) {
		this.parentId = parentId;
	}

	/**
	 * 评论用户的Jid
	 * 
	 * @return 评论用户的Jid
	 */
	public final String getJid() {
		return jid;
	}

	/**
	 * ObjectID
	 * 
	 * @return ObjectID
	 */
	public final long getObjectId() {
		return objectId;
	}

	/**
	 * Object type
	 * 
	 * @return Object type
	 */
	public final String getObjectType() {
		return objectType;
	}

	/**
	 * 评论内容
	 * 
	 * @return 评论内容
	 */
	public final String getContent() {
		return content;
	}

	public final void setJid(String jid) {
		this.jid = jid;
	}

	/**
	 * 获取评论时间发布时间
	 * 
	 * @return 评论时间发布时间
	 */
	public final String getSubmitDate() {
		return submitDate;
	}

	public final void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * 父评论ID
	 * 
	 * @return 父评论ID
	 */
	public final long getParentId() {
		return parentId;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	/**
	 * 子评论个数
	 * 
	 * @return 子评论个数
	 */
	public final int getReplyCount() {
		return replyCount;
	}

	public final void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	/**
	 * 获取用户评论时间，转化为Date
	 * 
	 * @return Date
	 */
	public final Date getSubmitTime() {
		// submitDate is taken as epoch milliseconds, so "60000" gives one minute after the epoch.
		// A null or non-numeric value falls back to the current time, so the result is never null.
		try {
			if (submitDate != null)
				return new Date(Long.valueOf(submitDate));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new Date();
	}

	/*
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	/**
	 *         write:write to a parcel
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes only the Bean fields, so commentId, content and the extension do not survive
		// parceling.
		super.writeToParcel(dest, flags);
	}

}
