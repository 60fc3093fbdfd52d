/*
 * Pop-up menu for one game in the download list. The intent's type extra picks its buttons: 0
 * shows detail and uninstall, 1 shows pause or continue, detail and delete, and 2 shows detail and
 * delete. onCreate attaches the shared touch, click and focus listeners to every button. Those
 * listeners call setButtonImages with the 1-based index of the touched or focused button, which
 * redraws the images so only that button uses its focus drawable. For type 1, the first button's
 * image follows the game's DownloadStateMachine, kept in the application-wide resourceMap under
 * its package name.
 */
package com.jalromex.emulator.tv.activity.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalromex.android.tv.R;
import com.jalromex.emulator.tv.model.GameInfo;
import com.jalromex.emulator.tv.activity.BaseActivity;
import com.jalromex.emulator.tv.common.AppShareApplication;
import com.jalromex.emulator.tv.state.DownloadStateMachine;

/**
 * 下载模块的菜单
 * 根据type的值，有三种显示: 0 已安装，1 下载中，2 详情和删除
 * 与它相关的有DownloadMenuClickListener，DownloadMenuFocusListener，DownloadMenuTouchListener
 */
public class DownloadMenuActivity extends BaseActivity {
	/** 当前的appInfo的实例 */
	GameInfo entity;
	/** 当前的type：0 已安装，1 下载中，2 详情和删除 */
	int type;
	/** 是否正在下载的标识 */
	boolean isDownloading = false;

	/** 触摸的监听事件 */
	View.OnTouchListener touchListener= new DownloadMenuTouchListener(this);
	/** 鼠标点击的监听事件 */
	View.OnClickListener clickListener = new DownloadMenuClickListener(this);
	/** 焦点改变的监听事件 */
	View.OnFocusChangeListener focusListener = new DownloadMenuFocusListener(this);
	/** 第一个按钮 */
	private ImageView primaryButton;
	/** 第二个按钮 */
	private ImageView secondaryButton;
	/** 第三个按钮 */
	private ImageView tertiaryButton;
 

	/**
	 * 内部函数，设置按钮的样式，焦点在哪个按钮，哪个按钮呈focus样式
	 * @param index
	 */
	final void setButtonImages(int index) {
		// Index 1 to 3 matches download_menu1 to 3. An index with no case leaves the images
		// unchanged, so index 3 does nothing for types 0 and 2, where the third button is GONE.
		switch (type) {
		case 0:// 已安装
			switch(index) {
			case 1:
				primaryButton.setImageResource(R.drawable.menu_detail_focus);
				secondaryButton.setImageResource(R.drawable.menu_uninstall);
				break;
			case 2:
				primaryButton.setImageResource(R.drawable.menu_detail);
				secondaryButton.setImageResource(R.drawable.menu_uninstall_focus);
				break;
			}
			break;
		case 1:// 下载中
			// The download state is read again on every focus move, so the first button shows
			// pause while downloading and continue otherwise.
			updateDownloadState();
			switch(index) {
			case 1:			
				if (isDownloading)
					primaryButton.setImageResource(R.drawable.menu_pause_focus);
				else {
					primaryButton.setImageResource(R.drawable.menu_continuedownload_focus);
					}
					secondaryButton.setImageResource(R.drawable.menu_detail);
						tertiaryButton.setImageResource(R.drawable.menu_delete);
				
				break;
			case 2:
				if (isDownloading)
					primaryButton.setImageResource(R.drawable.menu_pause);
				else {
					primaryButton.setImageResource(R.drawable.menu_continuedownload);
				}
				secondaryButton.setImageResource(R.drawable.menu_detail_focus);
				tertiaryButton.setImageResource(R.drawable.menu_delete);
				break;
			case 3:
				if (isDownloading)
					primaryButton.setImageResource(R.drawable.menu_pause);
				else {
				primaryButton.setImageResource(R.drawable.menu_continuedownload);
			}
				secondaryButton.setImageResource(R.drawable.menu_detail);
				tertiaryButton.setImageResource(R.drawable.menu_delete_focus);
				break;
			}
			break;
		case 2:// 详情和删除
			switch(index) {
			case 1:
				primaryButton.setImageResource(R.drawable.menu_detail_focus);
				secondaryButton.setImageResource(R.drawable.menu_delete);
				break;
			case 2:
				primaryButton.setImageResource(R.drawable.menu_detail);
				secondaryButton.setImageResource(R.drawable.menu_delete_focus);
				break;
			}
			break;
		}
	}

	/**
	 * 更新下载状态
	 */
	private void updateDownloadState() {
		DownloadStateMachine currentState;
		currentState = (DownloadStateMachine) AppShareApplication.resourceMap
				.get(entity.packName);
		// When no machine is registered, a new one is started for this entity and stored under its
		// package name, so later lookups, including the click listener's pause path, find it.
		if (currentState == null) {//资源map中还没有该应用
			currentState = new DownloadStateMachine();
			currentState.start(this, entity);
			AppShareApplication.resourceMap.put(entity.packName, currentState);
		}

		// State codes 1 and 4 count as downloading. Every other code counts as not downloading.
		int stateNumber = currentState.getStateCode();
		switch (stateNumber) {
		case 1:
		case 4: {
			isDownloading = true;
		}
			break;
		default:
			isDownloading = false;
		}
	}
	
	/**
	 * 主体内容加载函数
	 */
	@Override
	public final void loadContent() {
		// Loading content here only closes the menu.
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.downloadmenu);
		
		primaryButton = (ImageView) findViewById(R.id.download_menu1);
		secondaryButton = (ImageView) findViewById(R.id.download_menu2);
		tertiaryButton = (ImageView) findViewById(R.id.download_menu3);
		
		primaryButton.setFocusableInTouchMode(true);
		primaryButton.setOnClickListener(clickListener);
		primaryButton.setOnFocusChangeListener(focusListener);
		primaryButton.setOnTouchListener(touchListener);
		
		secondaryButton.setFocusableInTouchMode(true);
		secondaryButton.setOnClickListener(clickListener);
		secondaryButton.setOnFocusChangeListener(focusListener);
		secondaryButton.setOnTouchListener(touchListener);
		
		tertiaryButton.setFocusableInTouchMode(true);
		tertiaryButton.setOnClickListener(clickListener);
		tertiaryButton.setOnFocusChangeListener(focusListener);
		tertiaryButton.setOnTouchListener(touchListener);

		// The intent must carry a Bundle extra named Bundle holding a GameInfo under Entity.
		// Without it, b is null and this line throws.
		Bundle b = getIntent().getBundleExtra("Bundle");
		entity = (GameInfo) b.getSerializable("Entity");
		
		// A missing type defaults to 0, the installed layout. Any value other than 0, 1 or 2
		// leaves the buttons with their layout defaults.
		type = getIntent().getIntExtra("type", 0);

		// 根据不同的type显示不同的选项
		switch (type) {
		case 0:// 已安装
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			tertiaryButton.setVisibility(View.GONE);
			
			// With two buttons visible, moving focus down toggles between them.
			primaryButton.setNextFocusDownId(R.id.download_menu2);
			secondaryButton.setNextFocusDownId(R.id.download_menu1);
			primaryButton.setImageResource(R.drawable.menu_detail);		
			secondaryButton.setImageResource(R.drawable.menu_uninstall);
			break;
		case 1:// 下载中
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			tertiaryButton.setVisibility(View.VISIBLE);
			// With three buttons, down focus cycles 1 to 2 to 3 and back to 1.
			primaryButton.setNextFocusDownId(R.id.download_menu2);
			secondaryButton.setNextFocusDownId(R.id.download_menu3);
			tertiaryButton.setNextFocusDownId(R.id.download_menu1);
			// 首先查看下载的状态
			updateDownloadState();
			if (isDownloading)
				primaryButton.setImageResource(R.drawable.menu_pause);
			else {
				primaryButton
						.setImageResource(R.drawable.menu_continuedownload);
			}
			secondaryButton.setImageResource(R.drawable.menu_detail);
			tertiaryButton.setImageResource(R.drawable.menu_delete);
			break;
		case 2:// 详情和删除
			primaryButton.setVisibility(View.VISIBLE);
			secondaryButton.setVisibility(View.VISIBLE);
			tertiaryButton.setVisibility(View.GONE);
			
			primaryButton.setNextFocusDownId(R.id.download_menu2);
			secondaryButton.setNextFocusDownId(R.id.download_menu1);
			primaryButton.setImageResource(R.drawable.menu_detail);
			secondaryButton.setImageResource(R.drawable.menu_delete);
			break;
		}
		// Focus starts on the first button, and its focus image is drawn. For type 1,
		// setButtonImages(1) repeats the download-state check.
		primaryButton.requestFocus();
		setButtonImages(1);
	}
}
