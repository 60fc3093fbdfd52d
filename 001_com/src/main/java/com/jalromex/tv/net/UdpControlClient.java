/*
 * Peer control over UDP. Each datagram is decoded as GBK text, parsed as JSON into a ChatMessage,
 * and dispatched on its type. Depending on the type, it updates the shared host map, fills
 * per-host command queues, answers discovery and heartbeat messages, or sends a file. Discovery
 * and exit are announced by broadcasting types 1 and 3. A peer that sees type 1 records the sender
 * and replies with type 2, which the sender then records, so both hosts end up listing each other.
 * After dispatch, the message is also broadcast inside the app as an Intent and reported to the
 * MessageListener.
 */
package com.jalromex.tv.net;

import android.content.Intent;

import com.jalromex.tv.model.ChatMessage;
import com.jalromex.tv.model.User;
import com.jalromex.tv.net.listener.MessageListener;
import com.jalromex.tv.ui.Setting;
import com.global.AppConfig;
import com.global.AppShareApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class UdpControlClient extends BaseNetworkHandler
{
	/**
	 * Both maps are the caller's own objects, keyed by IP string; release() clears them in place.
	 */
	final Map users;		//存放主机列表的引用
	final Map queues;		//存放控制指令的队列列表的引用
	private final int controlPort = 42836;		//控制指令端口
	private final int bufferSize = 3 * 1024;	//数据包缓冲区大小
	private MessageListener listener;	//接口引用
	private static UdpControlClient instance;	//保证全局唯一
	
	//构造方法私有化杜绝调用者直接实例化
	private UdpControlClient(Map users, Map queues)
	{
		this.users = users;
		this.queues = queues;
	}
	
	/**
	 * 获取此控制程序的全局唯一实例
	 * @param users
	 * @param queues
	 */
	public static UdpControlClient getInstance(Map users, Map queues)
	{
		if (instance == null)
		{
			instance = new UdpControlClient(users, queues);
		}
		return instance;
	}

	/**
	 * 初始化端口和缓冲区大小
	 */
	@Override
	void init()
	{
		setPort(controlPort);
		setBufferSize(bufferSize);
	}
	
	/**
	 * 设置回调接口
	 * @param listener
	 */
	public void setListener(MessageListener listener)
	{
		this.listener = listener;
	}

	@Override
	void notifyListener()
	{
		if (listener != null)
		{

			listener.onReady();
		}
	}

	@Override
	public void onPacketReceived(byte[] buffer, DatagramPacket packet)
	{
		try
		{
			// Decodes only packet.getLength() bytes. A bad encoding or invalid JSON ends in the
			// catch blocks, which skips the Intent and the listener callback.
			String message = new String(buffer, 0, packet.getLength(), "gbk");	//按GBK解码接收到的字符串
			ChatMessage msg = new ChatMessage(new JSONObject(message));	//构造一个消息实体对象
			String hostIP = packet.getAddress().getHostAddress();	//获取发送方IP地址
			int receivedMsgType = msg.getType();
			switch (receivedMsgType)
			{
				case 1:	//如果是其他主机发来的请求加入消息
					User hostUser = new User();
					hostUser.setIp(hostIP);
					hostUser.setUserName(msg.getSenderName());
					hostUser.setDeviceCode(msg.getDeviceCode());	
					// A sender IP equal to the local IP is ignored, so this host neither lists nor
					// answers its own packets.
					if(!AppShareApplication.instance.getLocalIp().equals(hostUser.getIp())){
						users.put(hostIP, hostUser);	//在列表中保存该发送方主机
						message = AppShareApplication.instance.buildMessage("", 2).toString();
						sendMessage(message, packet.getAddress());
					}
					break;
				case 2:	//如果是对等主机回复的消息
					User user1 = new User();
					user1.setIp(hostIP);
					user1.setUserName(msg.getSenderName());
					user1.setDeviceCode(msg.getDeviceCode());
					// Unlike case 1, there is no local-IP check here, and an existing entry for
					// the IP is replaced.
					users.put(hostIP, user1);	//在列表中添加该主机
					break;
				case 3:	//如果是其他主机发来的退出消息
					users.remove(hostIP);	//在列表中删除该发送方主机
					break;
				case 4:
				case 8:
				case 9:
				case 11:
				case 12:
				case 13:
					// Each sender gets one ConcurrentLinkedQueue, created on its first command.
					// Later commands of these types are appended in arrival order.
					if(queues.containsKey(hostIP)) //该主机已有队列，直接加入
						{
							((Queue)queues.get(hostIP)).add(msg);
						}
					else
						{
						Queue queue = new ConcurrentLinkedQueue();	//放到控制指令队列
						queue.add(msg);
						queues.put(hostIP, queue);	//在列表中添加该主机对应的队列
						}
					break;
				case 14:	//放入广播地址对应的队列
					// Type 14 goes to one shared queue under the broadcast address key, whatever
					// the sender.
					if(queues.containsKey("255.255.255.255"))
						{
						((Queue)queues.get("255.255.255.255")).add(msg);
						}
					else
						{
						Queue queue = new ConcurrentLinkedQueue();	//放到控制指令队列
						queue.add(msg);
						queues.put("255.255.255.255", queue);	//在列表中添加广播地址对应的队列
						}
					break;
				case 6:	//如果是心跳包
					String sendMsg = AppShareApplication.instance.buildMessage("", 7).toString();
					sendMessage(sendMsg, packet.getAddress());
					// Replies to every heartbeat, but refreshes the heart time only for hosts
					// already in the map. The time is stored as a millisecond string.
					User heartUser = (User)users.get(hostIP);	//获取发送方User对象
					if(heartUser != null)	//验证其非空
					{
						heartUser.setHeartTime(String.valueOf(System.currentTimeMillis()));
					}
					break;
				case 7:	//如果是心跳回复
					User user = (User)users.get(hostIP);	//获取发送方User对象
					if(user != null)	//验证其非空
					{
						message = String.valueOf(System.currentTimeMillis());
						user.setHeartTime(message);
					}
					break;
				case 10:

						// Nothing is sent when the file is missing. The transfer server is started
						// on demand; a start failure is only logged, and sendFile still runs.
						File file = new File(AppShareApplication.rootPath + Setting.fileName);	//默认路径下的文件
						if(file.exists()){
							final ChatConnection chatConnect = ChatConnection.getInstance();
							if(!chatConnect.isServerRunning()){
								try
								{					
									chatConnect.startServer();	//启动文件传送服务器
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
							}
							chatConnect.sendFile(hostIP, file, AppShareApplication.rootPath,AppShareApplication.instance.getUserName());
						}
						break;
				default:
					break;
			}
			// Reached after any case, including types that fall to default.
			String keycodeandaction = msg.getMsg();
			Intent i = new Intent("event_from_wificontroller");
			i.putExtra("keycodeandaction",keycodeandaction);
			AppShareApplication.instance.getApplicationContext().sendBroadcast(i);
			//回调通知监听者收到的消息类型
			if (listener != null)	
			{
				listener.onMessage(receivedMsgType);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	void sendExitBroadcast()
	{
		try
		{
			String message = AppShareApplication.instance.buildMessage("", 3).toString();
			// Type 3 makes receivers remove this host from their maps.
			sendMessage(message, InetAddress.getByName(AppConfig.broadcastIp));	
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void sendDiscoveryBroadcast()
	{
		try
		{
			String message = AppShareApplication.instance.buildMessage("", 1).toString();
			sendMessage(message, InetAddress.getByName(AppConfig.broadcastIp));
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
	}

	public void sendTo(String msg, InetAddress ip)
	{
		sendMessage(msg, ip);
	}
	
	/**
	 * 释放所有资源，包括内存和套接字
	 */
	@Override
	public void release() throws IOException
	{
		super.release();
		instance = null;
		if (users != null)
		{
			users.clear();
		}
		if (queues != null)
		{
			queues.clear();
		}
	}
}
