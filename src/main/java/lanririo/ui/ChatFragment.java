/*
 * Extends the chat screen of the chat SDK's UI kit with video and file attachments, audio and
 * video calls, message forwarding, deleting, copying and collecting, and tappable article and
 * question messages. setUpView registers this fragment as its own listener and dialog provider
 * before the superclass setup runs, so bubble clicks, long clicks, menu items and outgoing
 * messages come back here. A long click opens ContextMenuActivity, whose result code returns
 * through onActivityResult and is applied to the inherited contextMenuMessage. An attachment pick
 * goes through runtime permission checks, a picker activity and a confirmation dialog from the one
 * shared ownDialogBuilder before a message is sent. Collecting posts to a server endpoint, and
 * CollectCallBack reports the outcome as a toast.
 */
package lanririo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import lanririo.ChatHelper;
import lanririo.domain.RobotUser;
import lanririo.widget.ChatRowVoiceCall;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.R;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.DateUtils;
import com.easemob.easeui.utils.EaseImageUtils;
import com.easemob.easeui.utils.PrefUtils;
import com.easemob.easeui.widget.chatrow.EaseChatRow;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.easemob.util.PathUtil;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.AnswerActivity;
import com.torlevio.student_client.quanzi.QuanziArticleActivity;
import com.torlevio.student_client.quanzi.QuanziMsgForwardActivity;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.widget.OwnDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * 聊天fragment
 */
@RuntimePermissions
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener, EaseChatFragment.SendMessageDialogInterface{

	//视频及文件权限请求码
	private static final int REQUEST_SHOWVIDEO =201;
	/**
	 * Codes passed to requestPermissions and matched in onRequestPermissionsResult; each pairs
	 * with the permission array of the same purpose below.
	 */
	private static final int REQUEST_SENDFILE=202;
	//拍摄视频权限数组
	private static final String[] PERMISSION_SHOWVIDEO=new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO
	};
	//发送文件权限数组
	private static final String[] PERMISSION_SENDFILE=new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};


	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; for
	 * REQUEST_CODE_CONTEXT_MENU the chosen action arrives as the result code, not in the intent.
	 */
	private static final int REQUEST_CODE_SELECT_VIDEO = 11;
	private static final int REQUEST_CODE_SELECT_FILE = 12;
	private static final int REQUEST_CODE_GROUP_DETAIL = 13;
	private static final int REQUEST_CODE_CONTEXT_MENU = 14;

	/**
	 * Ids passed to registerExtendMenuItem and switched on in onExtendMenuItemClick.
	 */
	private static final int ITEM_VIDEO = 11;
	private static final int ITEM_FILE = 12;
	private static final int ITEM_VOICE_CALL = 13;
	private static final int ITEM_VIDEO_CALL = 14;

	/**
	 * Custom row view types returned by CustomChatRowProvider; they run from 1 to 4, 0 is used for
	 * messages that are not calls, and getCustomChatRowTypeCount returns 4.
	 */
	private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
	private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
	private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
	private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
	//是否为机器人
	private boolean isRobot;

	/**
	 * One builder shared by every confirmation dialog here; each use sets the message and both
	 * buttons again, so a dialog shows only what was set just before create().
	 */
	private OwnDialog.Builder ownDialogBuilder;

	/**
	 * Host activity when it is a ChatActivity, set in setUpView and used to show the quick answer
	 * dialog; otherwise it stays null.
	 */
	private ChatActivity chatActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Runs before super.setUpView(), so the dialog builder, both listeners, isRobot and
	 * chatActivity are already set when the superclass setup runs.
	 */
	@Override
	protected void setUpView() {
		ownDialogBuilder = new OwnDialog.Builder(getActivity());
		setSendMessageDialogInterface(this);
        setChatFragmentListener(this);
        // Only single chats can be robot chats; a robot is recognised when the peer's username is
        // a key of the helper's robot map, and a null map leaves isRobot false.
        if(chatType == EaseConstant.CHATTYPE_SINGLE){
            // 判断单聊会话是否为机器人会话
			Map<String, RobotUser> robotMap = ChatHelper.getInstance().getRobotList();
            if(robotMap!=null && robotMap.containsKey(toChatUsername)){
                isRobot = true;
            }
        }
		if(getActivity() instanceof ChatActivity){
			chatActivity = (ChatActivity) getActivity();
		}
		super.setUpView();
	}

	/**
	 * Receives the text to confirm and a callback; the message is sent only from the confirm
	 * button, and cancel just closes the dialog.
	 */
	@Override
	public void sendMessageDialog(String messageContent, final SendMessageDialogCallBack callBack) {
		ownDialogBuilder.setMessage(messageContent);
		// The positive slot carries the cancel label and the negative slot the confirm label, so
		// each button's role is the opposite of its slot name.
		ownDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ownDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				callBack.sendMessage();
			}
		});
		ownDialogBuilder.create().show();
	}
	
	/**
	 * Keeps the superclass items and appends video and file entries; both go to
	 * extendMenuItemClickListener and reach onExtendMenuItemClick as ITEM_VIDEO or ITEM_FILE.
	 */
	@Override
	protected void registerExtendMenuItem() {
		super.registerExtendMenuItem();
		inputMenu.registerExtendMenuItem(R.string.attach_video, com.torlevio.student_client.R.drawable.chat_video_selector, ITEM_VIDEO, extendMenuItemClickListener);
		inputMenu.registerExtendMenuItem(R.string.attach_file, com.torlevio.student_client.R.drawable.chat_file_selector, ITEM_FILE, extendMenuItemClickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass handles its own request codes first; the three blocks below then test the
		// code pairs this class adds.
		super.onActivityResult(requestCode, resultCode, data);
		// ContextMenuActivity returns the chosen action as the result code: 1 copies, 2 deletes, 3
		// forwards, 4 collects; any other code does nothing.
		if(requestCode==REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			case 1: // 复制消息
			    clipboard.setText(((TextMessageBody) contextMenuMessage.getBody()).getMessage());
				break;
			case 3: // 转发
				// Chat room messages cannot be forwarded; a toast is shown and the method returns.
				if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
					Toast.makeText(getActivity(), com.torlevio.student_client.R.string.chatroom_not_support_forward, Toast.LENGTH_LONG).show();
					return;
				}
				//判断文件是否存在  文件和视频需要下载过来后，才能转发
				if (contextMenuMessage.getType() == Type.FILE) {
					// File and video messages are forwarded from their local copy, so a missing
					// local file stops the forward with a prompt to download first.
					String filePath = ((NormalFileMessageBody) contextMenuMessage.getBody()).getLocalUrl();
					File file = new File(filePath);
					if (file == null || !file.exists()) {
						ToastUtil.showMessage("请下载后转发");
						return;
					}
				}
				if (contextMenuMessage.getType() == Type.VIDEO) {
					String filePath = ((VideoMessageBody) contextMenuMessage.getBody()).getLocalUrl();
					File file = new File(filePath);
					if (file == null || !file.exists()) {
						ToastUtil.showMessage("请下载后转发");
						return;
					}
				}
				Intent intent = new Intent(getActivity(), QuanziMsgForwardActivity.class);

				// Articles are recognised by their type attribute, not by the SDK message type,
				// and are forwarded as their fields rather than by message id.
				if ("article".equalsIgnoreCase(contextMenuMessage.getStringAttribute("type", ""))) {//文章
					intent.putExtra("type", contextMenuMessage.getStringAttribute("type", ""));
					intent.putExtra("msg", ((TextMessageBody) contextMenuMessage.getBody()).getMessage());
					intent.putExtra("coverImg", contextMenuMessage.getStringAttribute("coverImg", ""));
					intent.putExtra("desc", contextMenuMessage.getStringAttribute("desc", ""));
					intent.putExtra("url", contextMenuMessage.getStringAttribute("url", ""));
					String id = contextMenuMessage.getStringAttribute("id", "");
					String url = contextMenuMessage.getStringAttribute("url", "");
					// When the id attribute is empty but the url is not, the id is taken from the
					// url after its last slash; for example, a url ending in /a/xyz gives the id
					// xyz.
					if (TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
						id = url.substring(url.lastIndexOf("/") + 1);
					}
					intent.putExtra("id", id);//文章id
				} else if (contextMenuMessage.getType() == Type.IMAGE && contextMenuMessage.direct == Direct.RECEIVE) {//图片是接收消息
					ImageMessageBody imgBody = (ImageMessageBody) contextMenuMessage.getBody();
					String filePath = EaseImageUtils.getImagePath(imgBody.getRemoteUrl());
					File file = new File(filePath);
					if (file == null || !file.exists()) {
						ToastUtil.showMessage("请下载后转发");
						return;
					}
					intent.putExtra("imageFilePath", filePath);
				}else {
					// Every other message is forwarded by its id alone.
					intent.putExtra("forward_msg_id", contextMenuMessage.getMsgId());
				}
				startActivity(intent);
				break;
			case 2: // 删除消息
				// Removes the message from the conversation by id, then refreshes the list so the
				// row disappears.
				conversation.removeMessage(contextMenuMessage.getMsgId());
				messageList.refresh();
				break;
			case 4:// 收藏
				collect();
				break;
			default:
				break;
			}
		}
		// Only a successful pick sends anything; a cancelled picker returns another code and is
		// ignored here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
            case REQUEST_CODE_SELECT_VIDEO: //发送本地选择的视频
				if (data != null) {
					// The picker returns the duration under "dur" (0 when absent) and the video
					// path under "path".
					int duration = data.getIntExtra("dur", 0);
					final String videoPath = data.getStringExtra("path");
					// The thumbnail file is named "thvideo" plus the current milliseconds inside
					// the SDK image folder, so each pick gets its own name.
					File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
					try {
						FileOutputStream fos = new FileOutputStream(file);
						try {
							// The thumbnail is written and the stream closed before the dialog
							// appears, so the file is complete by the time the user confirms.
							Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
							ThumbBitmap.compress(CompressFormat.JPEG, 100, fos);
						} finally {
							fos.close();
						}
					// Copied into a final local so the confirm listener can capture it.
					final File finalFile = file;
					ownDialogBuilder.setMessage("是否发送视频？");
					ownDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
					ownDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							sendVideoMessage(videoPath, finalFile.getAbsolutePath(), duration);
						}
					});
					ownDialogBuilder.create().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
				break;
			case REQUEST_CODE_SELECT_FILE: //发送本地文件
				if (data != null) {
					// The picker's content Uri is sent as is after confirmation; a null Uri shows
					// no dialog.
					Uri uri = data.getData();
					if (uri != null) {
						ownDialogBuilder.setMessage("是否发送文件？");
						ownDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
						ownDialogBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								sendFileByUri(uri);
							}
						});
						ownDialogBuilder.create().show();
					}
				}
				break;
			default:
				break;
			}
		}

		// Result code 601 on the video request sends the picked video at once, with the same
		// thumbnail steps but no confirmation dialog.
		if(resultCode==601){
			switch (requestCode) {
				case REQUEST_CODE_SELECT_VIDEO: //发送本地选择的视频
					if (data != null) {
						int duration = data.getIntExtra("dur", 0);
						String videoPath = data.getStringExtra("path");
						File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
						try {
							FileOutputStream fos = new FileOutputStream(file);
							try {
								Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
								ThumbBitmap.compress(CompressFormat.JPEG, 100, fos);
							} finally {
								fos.close();
							}
							sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
			}
		}
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// Robot chats get only the robot flag; other chats carry the saved avatar and nickname,
		// each an empty string when unset.
		if(isRobot){
			//设置消息extension
			message.setAttribute("em_robot_message", isRobot);
		}else{
			//设置消息extension
			message.setAttribute("avatar", PrefUtils.getString(getContext(), "avatar", ""));
			message.setAttribute("nickname", PrefUtils.getString(getContext(), "nickname", ""));
		}
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		// A new provider is returned on each call; it supplies the rows for voice and video call
		// messages.
		return new CustomChatRowProvider();
	}
	

	@Override
	public void onEnterToChatDetails() {
		// For groups, the group must be known locally, or a toast is shown and the method returns.
		// The per-group name saved in the chat config under the group id with the prefix
		// myQuanziName_ replaces the group name when it is not empty.
		if (chatType == EaseConstant.CHATTYPE_GROUP) {
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			if (group == null) {
				Toast.makeText(getActivity(), com.torlevio.student_client.R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
				return;
			}
			String groupName = group.getGroupName();
			String name = PrefUtils.getStringOfChatConfig(getContext(), group.getGroupId(), "", "myQuanziName_");
			if (!TextUtils.isEmpty(name)) {
				groupName = name;
			}
		} else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {

			// Chat rooms open the room details screen for a result under
			// REQUEST_CODE_GROUP_DETAIL.
			startActivityForResult(new Intent(getActivity(), ChatRoomDetailsActivity.class).putExtra("roomId", toChatUsername), REQUEST_CODE_GROUP_DETAIL);
		}
	}

	@Override
	public void onAvatarClick(String uesrname, String nickname) {

	}

	/**
	 * Returns true when this method handled the click and false for messages that are neither
	 * articles nor questions.
	 */
	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		boolean res = false;
		// Article messages open the article screen, taking the title from the text body and the
		// other fields from attributes.
		if ("article".equalsIgnoreCase(message.getStringAttribute("type", ""))) {//文章
			Intent intent = new Intent(getContext(), QuanziArticleActivity.class);
			intent.putExtra("title", ((TextMessageBody)message.getBody()).getMessage());
			intent.putExtra("url", message.getStringAttribute("url", ""));
			intent.putExtra("desc", message.getStringAttribute("desc", ""));
			intent.putExtra("coverImg", message.getStringAttribute("coverImg", ""));
			intent.putExtra("id", message.getStringAttribute("id", ""));//id
			startActivity(intent);
			return true;
		}

		String type = message.getStringAttribute(EaseConstant.ANSWER_ATTRIBUTE_TYPE, "");
		// Quick and regular questions share one path; a quick question already marked complete or
		// overtime only shows a toast.
		if (EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type) || EaseConstant.MSG_TYPE_QUESTION.equalsIgnoreCase(type)) {
			String answerState = message.getStringAttribute(EaseConstant.ANSWER_ATTRIBUTE_STATE, "");
			if (EaseConstant.ANSWER_STATE_COMPLETE.equals(answerState) && EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
				ToastUtil.showMessage("快捷答题已完成");
				return true;
			}else if (EaseConstant.ANSWER_STATE_OVERTIME.equals(answerState) && EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
				ToastUtil.showMessage("快捷答题已失效");
				return true;
			}else {
				// The answer window comes from the duration attribute, which defaults to "5", and
				// is checked against the message time; an overdue message is marked overtime,
				// saved with updateMessageBody, and the list is refreshed.
				String durationStr = message.getStringAttribute(EaseConstant.ANSWER_ATTRIBUTE_DURATION, "5");
				int durationInt = Integer.parseInt(durationStr);
				if(DateUtils.isAnswerOvertime(message.getMsgTime(), durationInt)){
					//更新消息数据库
					message.setAttribute(EaseConstant.ANSWER_ATTRIBUTE_STATE, EaseConstant.ANSWER_STATE_OVERTIME);
					EMChatManager.getInstance().updateMessageBody(message);
					messageList.refresh();
					// An overdue quick question stops here; an overdue regular question still goes
					// on to open the answer screen below.
					if (EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
						ToastUtil.showMessage("快捷答题已失效");
						return true;
					}
				}
				// A message type attribute of -1, which is also the default, opens nothing, yet
				// the click still counts as handled. A valid type opens the answer dialog in the
				// host activity for quick questions and AnswerActivity for regular ones.
				int answerType = Integer.parseInt(message.getStringAttribute(EaseConstant.ANSWER_ATTRIBUTE_MSGTYPE, "-1"));
				if (answerType != -1) {
					if (EaseConstant.MSG_TYPE_QUICK_QUESTION.equalsIgnoreCase(type)) {
						chatActivity.showAnswerDialog(message, messageList, answerType);
					}else {//打开答题界面
						AnswerActivity.startActivity(getActivity(), message, messageList);
					}
				}
				return true;
			}
		}

		return res;
	}

	/**
	 * Chooses by SDK type first, so an image or file message is never treated as an article; any
	 * other message is ignored.
	 */
	private void collect() {
		if (contextMenuMessage.getType() == Type.IMAGE) {//图片
			collectImage();
		} else if (contextMenuMessage.getType() == Type.FILE) {//文件
			collectFile();
		} else if ("article".equalsIgnoreCase(contextMenuMessage.getStringAttribute("type", ""))) {//文章
			collectArticle();
		}
	}

	/**
	 * 收藏文件
	 */
	private void collectFile() {
		// Collecting a file needs its downloaded local copy, a sender, and a remote url that is
		// neither empty nor the text "null".
		String from = contextMenuMessage.getFrom();//发送方
		NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) contextMenuMessage.getBody();
		String fileUrl = fileMessageBody.getRemoteUrl();
		// The size is sent as text; for example, 2048 becomes "2048".
		String fileSize = fileMessageBody.getFileSize()+"";
		String fileName = fileMessageBody.getFileName().trim();
		String filePath = fileMessageBody.getLocalUrl();//文件的本地路径
		File file = new File(filePath);
		if (!(file != null && file.exists())) {
			ToastUtil.showMessage("请下载后收藏");
		}else {
			if (TextUtils.isEmpty(from) || TextUtils.isEmpty(fileUrl) || "null".equalsIgnoreCase(fileUrl)) {
				ToastUtil.showMessage("文件地址已失效，无法收藏");
				return;
			}
			// Posts the FILE payload to the collect endpoint; CollectCallBack reports the outcome.
			HttpManager.newInstances().accessNetPostJson(UrlManager.collect(),
					UrlManager.getCollectHeaders(), UrlManager.getCollectFileParams("FILE", fileUrl, fileName, fileSize, from), new CollectCallBack());
		}

	}

	/**
	 * 收藏文章
	 */
	private void collectArticle() {
		// An article needs both a sender and its id attribute; the post sends the entity type
		// ARTICLE with that id.
		String from = contextMenuMessage.getFrom();
		String entityId = contextMenuMessage.getStringAttribute("id", "");
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(entityId)) {
			ToastUtil.showMessage("文章地址已失效，无法收藏");
			return;
		}
		HttpManager.newInstances().accessNetPostJson(UrlManager.collect(),
				UrlManager.getCollectHeaders(), UrlManager.getCollectArticleParams("ARTICLE", entityId, from), new CollectCallBack());
	}

	/**
	 * 收藏图片
	 */
	private void collectImage() {
		// Images need no local copy; only the sender and the remote url are checked, and the
		// literal "null" counts as missing.
		String from = contextMenuMessage.getFrom();
		String imgUrl = ((ImageMessageBody) contextMenuMessage.getBody()).getRemoteUrl();
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(imgUrl) || "null".equalsIgnoreCase(imgUrl)) {
			ToastUtil.showMessage("图片地址已失效，无法收藏");
			return;
		}
		HttpManager.newInstances().accessNetPostJson(UrlManager.collect(),
				UrlManager.getCollectHeaders(), UrlManager.getCollectImageParams("IMG", imgUrl, from), new CollectCallBack());
	}

	/**
	 * 收藏回调
	 */
	class CollectCallBack implements HttpManager.AccessNetCallBack{

		/**
		 * Both "success" and "duplicate" in the msg field count as collected, so collecting the
		 * same item twice still shows the success toast; any other msg, or text that cannot be
		 * parsed, ends in the failure toast.
		 */
		@Override
		public void onSuccess(String responseText) {
			try {
				JSONObject jsonObject = new JSONObject(responseText);
				String msg = jsonObject.optString("msg");
				if ("success".equalsIgnoreCase(msg) || "duplicate".equalsIgnoreCase(msg)) {
					ToastUtil.showMessage("已收藏");
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showMessage("收藏失败");
			}
			ToastUtil.showMessage("收藏失败");
		}

		@Override
		public void onError(String result) {
			// Network or server errors show the same failure toast.
			ToastUtil.showMessage("收藏失败");
		}
	}

	/**
	 * Puts the message into the intent for ContextMenuActivity; the chosen action returns to
	 * onActivityResult under REQUEST_CODE_CONTEXT_MENU.
	 */
	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		// 打开消息操作菜单
		startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("message", message),
				REQUEST_CODE_CONTEXT_MENU);
	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		switch (itemId) {
            case ITEM_VIDEO://视频消息
				// When canMakeSmores() is false, the picker opens without any permission check.
				if (canMakeSmores()){
					// With all four permissions held, the video picker opens. When a rationale is
					// due for all four, they are requested directly. Otherwise an explanatory
					// dialog comes first and requests them on OK.
					if (PermissionUtils.hasSelfPermissions(getContext(),PERMISSION_SHOWVIDEO)){
						Intent intent = new Intent(getContext(), ImageGridActivity.class);
						startActivityForResult(intent,REQUEST_CODE_SELECT_VIDEO);
					}else if (shouldShowRequestPermissionRationale(PERMISSION_SHOWVIDEO[0])
							&& shouldShowRequestPermissionRationale(PERMISSION_SHOWVIDEO[1])
							&&shouldShowRequestPermissionRationale(PERMISSION_SHOWVIDEO[2])
							&&shouldShowRequestPermissionRationale(PERMISSION_SHOWVIDEO[3])){
						requestPermissions(PERMISSION_SHOWVIDEO,REQUEST_SHOWVIDEO);

					}else {
						showMessageOKCancel("需要打开相机和读写数据权限", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(PERMISSION_SHOWVIDEO,REQUEST_SHOWVIDEO);
							}
						});
					}
				}else {
					Intent intent = new Intent(getContext(), ImageGridActivity.class);
					startActivityForResult(intent,REQUEST_CODE_SELECT_VIDEO);
				}
				break;
			case ITEM_FILE: // 发送本地文件
				// Same three-way check as for video, over the two storage permissions, ending in
				// selectFileFromLocal.
				if (canMakeSmores()){
					if (PermissionUtils.hasSelfPermissions(getContext(),PERMISSION_SENDFILE)){
						selectFileFromLocal();
					}else if (shouldShowRequestPermissionRationale(PERMISSION_SENDFILE[0])
							&& shouldShowRequestPermissionRationale(PERMISSION_SENDFILE[1])){
						requestPermissions(PERMISSION_SENDFILE,REQUEST_SENDFILE);

					}else {
						showMessageOKCancel("需要读写数据权限", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(PERMISSION_SENDFILE,REQUEST_SENDFILE);
							}
						});
					}
				}else {
					selectFileFromLocal();
				}
				break;
			case ITEM_VOICE_CALL: // 音频通话
				startVoiceCall();
				break;
			case ITEM_VIDEO_CALL: // 视频通话
				startVideoCall();
				break;

		default:
			break;
		}
		//keep exist extend menu
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
		// Each check needs at least as many results as permissions requested and every one
		// granted; an empty result array, as from a cancelled request, counts as denied.
		super.onRequestPermissionsResult(requestCode, permissions, grantResult);
		switch (requestCode){
			case REQUEST_SHOWVIDEO:
				boolean camera = grantResult.length >= PERMISSION_SHOWVIDEO.length &&
						grantResult[0] == PackageManager.PERMISSION_GRANTED && grantResult[1] == PackageManager.PERMISSION_GRANTED &&
						grantResult[2] == PackageManager.PERMISSION_GRANTED && grantResult[3] == PackageManager.PERMISSION_GRANTED;
				if (camera){
					//授权通过
					Intent intent = new Intent(getContext(), ImageGridActivity.class);
					startActivityForResult(intent,REQUEST_CODE_SELECT_VIDEO);
				}else {
					//未授权通过
					Toast.makeText(getContext(), "相机或读写数据权限被拒绝", Toast.LENGTH_SHORT).show();
				}
				break;
			case REQUEST_SENDFILE://选择文件
				boolean sendFile = grantResult.length >= PERMISSION_SENDFILE.length && grantResult[0]==PackageManager.PERMISSION_GRANTED && grantResult[1]==PackageManager.PERMISSION_GRANTED;
				if (sendFile){
					selectFileFromLocal();
				}else {
					Toast.makeText( getContext(),"读写数据权限被拒绝",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * select file
	 */
	protected void selectFileFromLocal() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
	}
    
	/**
	 * 单聊发起语音通话
	 */
    protected void startVoiceCall() {
		// A call starts only while connected to the chat server; otherwise a short toast is shown.
		// isComingCall false marks the call as outgoing to toChatUsername, and the extend menu is
		// closed after the call screen starts.
		if (!EMChatManager.getInstance().isConnected()) {
			Toast.makeText(getActivity(), R.string.not_connect_to_server, 0).show();
		} else {
			startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername)
					.putExtra("isComingCall", false));
			inputMenu.hideExtendMenuContainer();
		}
	}

	/**
	 * Works like startVoiceCall but opens VideoCallActivity.
	 */
	protected void startVideoCall() {
		if (!EMChatManager.getInstance().isConnected()) {
			Toast.makeText(getActivity(), R.string.not_connect_to_server, 0).show();
		} else {
			startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername)
					.putExtra("isComingCall", false));
			inputMenu.hideExtendMenuContainer();
		}
	}

	/**
	 * 自定义语音和视频聊天界面
	 */
	private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
		/**
		 * Four custom types: voice and video calls, each sent or received.
		 */
		@Override
		public int getCustomChatRowTypeCount() {
			//发送/接收的语音通话和视频通话四种类型
			return 4;
		}

		@Override
		public int getCustomChatRowType(EMMessage message) {
			// Only text messages flagged is_voice_call or is_video_call get a custom type, chosen
			// by direction. Voice is checked first, so a message with both flags counts as voice,
			// and every other message gets 0.
			if(message.getType() == Type.TXT){
				if (message.getBooleanAttribute("is_voice_call", false))
	                return message.direct == Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
				else if (message.getBooleanAttribute("is_video_call", false))
					return message.direct == Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
			}
			return 0;
		}

		@Override
		public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
			if(message.getType() == Type.TXT){
				// 语音或视频通话消息
				if (message.getBooleanAttribute("is_voice_call", false)
						|| message.getBooleanAttribute("is_video_call", false)){
					// Both kinds of call use the same ChatRowVoiceCall row; null is returned for
					// any other message.
					return new ChatRowVoiceCall(getActivity(), message, position, adapter);
				}
			}
			return null;
		}
		
	}
}
