/*
 * Browses the external storage directory as a list, starting at its root. If there is no SD card,
 * onCreate shows a toast and calls finish. Otherwise it wires the adapter, which is given this
 * activity, and the click listeners, and loads the root's entries into currentFiles. pathText
 * shows the folder being listed and is also the navigation state the back key reads to climb one
 * level at a time. The static helpers open and close a popup of operations for a single file.
 */
package com.jalromex.tv.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.calvanex.bluetoothconn.R;
import com.global.AppShareApplication;

import java.io.File;

public class FileChoose extends BaseActivity{
	ListView fileListView;
	File[] currentFiles;
	private String rootPath;
	FileChooseAdapter fileAdapter;
	TextView pathText;
	RelativeLayout noFileLayout;
	PopupWindow operatePopup;

	static void dismissOperatePopup(FileChoose choose){
		// The null check makes repeated calls harmless, and clearing the field records that no
		// popup is open.
		if(choose.operatePopup!=null){
			choose.operatePopup.dismiss();
			choose.operatePopup=null;
		}
	}

	// Shows a centered popup listing the operations available for the given file
	static void showOperatePopup(FileChoose choose, File file){
		choose.operatePopup=new PopupWindow(choose.getApplicationContext());
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so the popup sizes
		// to its inflated content.
		choose.operatePopup.setWidth(-2);
		choose.operatePopup.setHeight(-2);
		choose.operatePopup.setFocusable(true);
		choose.operatePopup.setOutsideTouchable(true);
		// A background drawable is set alongside outside-touchable because PopupWindow relies on a
		// background to handle touches outside it.
		choose.operatePopup.setBackgroundDrawable(new BitmapDrawable());
		View view=choose.getLayoutInflater().inflate(R.layout.file_operate_dialog, null);
		TextView titleView=(TextView)view.findViewById(R.id.file_operate_dialog_title);
		((ListView)view.findViewById(R.id.file_operate_dialog_listview)).setAdapter(new FileOperateAdapter(choose, file));
		titleView.setText(file.getName());
		choose.operatePopup.setContentView(view);
		// 17 is Gravity.CENTER, with zero offsets, so the popup appears centered in the window
		// holding fileListView.
		choose.operatePopup.showAtLocation(choose.fileListView, 17, 0, 0);
	}

	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        if(!AppShareApplication.hasSdCard()){
        	Toast.makeText(this, "没有SD卡", Toast.LENGTH_SHORT).show();
        	this.finish();
        }
        setContentView(R.layout.file_choose);
        fileListView=(ListView)this.findViewById(R.id.file_choose_listview);
        pathText=(TextView)this.findViewById(R.id.file_choose_path);
        noFileLayout=(RelativeLayout)this.findViewById(R.id.file_choose_no_file_layout);
        fileAdapter=new FileChooseAdapter(this);
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemClickListener(new FileChooseItemClickListener(this));
        fileListView.setOnItemLongClickListener(new FileChooseItemLongClickListener(this));
        this.currentFiles=Environment.getExternalStorageDirectory().listFiles();
        // Back navigation compares the displayed path against this exact string to know when it
        // has reached the top.
        rootPath=Environment.getExternalStorageDirectory().getPath();
        pathText.setText(rootPath);
       
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// At the root the comparison fails and the key falls through to default back handling.
			if(!pathText.getText().toString().equals(rootPath)){
				File folder=new File(pathText.getText().toString()).getParentFile();
				// For example, in /sdcard/Music/Rock, back lists /sdcard/Music, shows that path,
				// notifies the adapter and returns true so the key is consumed.
				currentFiles=folder.listFiles();
				pathText.setText(folder.getPath());
				fileAdapter.notifyDataSetChanged();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
 
}
