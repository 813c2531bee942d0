package Shuttle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 短信发送类
 *
 */
final class IsSMSPay {
	
	//目标端口号
	private static String PORT = "这里填写端口号";
	
	//短信原文
	private static String DICTATE = "这里填写指令";

	//发送成功
	public static final byte SEND_SUCCESS = 0;
	//发送失败
	public static final byte SEND_FAIL = 1;
	//用户取消
	public static final byte SEND_CANCEL = 2;
	
	//另存记录文件名
	private static String RMSName = "LLK_";
	
	/**
	 * 设置目标端口号和短信原文
	 * @param port 端口号
	 * @param dic 短信原文
	 */
	public static final void setPortDictate(String port, String dic){
		PORT = port;
		DICTATE = dic;
	}
	
	/**
	 * 检查目标端口号是否正确
	 * @param port 端口号
	 * @return 是否正确
	 */
	public static final boolean checkPort(String port){
		// The stored value is the receiver of equals, so a null argument just returns false.
		if (PORT.equals(port)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 检查短信原文是否正确
	 * @param dict 短信原文
	 * @return 检查短信原文是否正确
	 */
	public static final boolean checkDictate(String dict){
		if (DICTATE.equals(dict)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 发送短信（使用初始化时的值）
	 * @return 发送结果
	 */
	public static final byte sendMessage(){
		// Uses whatever pair setPortDictate last stored, or the initial field values if it was
		// never called.
		return sendMessage(PORT, DICTATE);
	}
	
	/**
	 * 发送短信（可用于测试）
	 * @param port 目标端口号
	 * @param dictate 短信原文
	 * @return 发送结果
	 */
	private static final byte sendMessage(String port, String dictate){
		// Starts at SEND_FAIL, so any path that neither sends nor hits a handled exception reports
		// failure.
		byte result = SEND_FAIL;
		MessageConnection mConn = null;
		String url = new StringBuffer().append("sms://").append(port).toString();
		try {
			mConn = (MessageConnection)Connector.open(url);
			TextMessage tm = (TextMessage) mConn.newMessage(MessageConnection.TEXT_MESSAGE);
			tm.setAddress(url);
			tm.setPayloadText(dictate);
			mConn.send(tm);
			result = SEND_SUCCESS;
		} catch (SecurityException se) {
			// A SecurityException means the platform refused permission to send, for instance when
			// the user declines the prompt, so it is reported as a cancel rather than a failure.
			result = SEND_CANCEL;
		} catch (IOException e) {
			result = SEND_FAIL;
		} finally {
			// The connection is closed on every outcome; a failing close is only printed and does
			// not change the result already chosen.
			if (mConn != null) {
				try {
					mConn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mConn = null;
			}
		}
		return result;
	}
	
	/**
	 * 保存数据至rms
	 * @param name 记录名
	 * @param array 要输入的数据
	 */
	public static final void saveDataToRMS(String name, byte[] array){
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(
					new StringBuffer().append(RMSName).append(name).toString(), true);
			// The store holds one record through this method: the first save adds it as record 1
			// in the new store, and later saves overwrite record 1.
			if (rs.getNumRecords() == 0){
				rs.addRecord(array, 0, array.length);
			} else {
				rs.setRecord(1, array, 0, array.length);
			}
		} catch (RecordStoreFullException e){
			System.out.println("---saveDataToRMS---记录已满");
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e){
			System.out.println("---saveDataToRMS---找不到此记录");
			e.printStackTrace();
		} catch (RecordStoreException e){
			System.out.println("---saveDataToRMS---其它记录异常");
			e.printStackTrace();
		} finally {
			// The store is closed on every outcome, so a failed save leaves no open handle.
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 从rms中读取数据
	 * @param name 记录名
	 * @return 数据输入流
	 */
	public static final DataInputStream readDataFromRMS(String name){
		try {
			// Opening with create set to true means reading a name never saved creates an empty
			// store and takes the null branch.
			RecordStore rs = RecordStore.openRecordStore(
					new StringBuffer().append(RMSName).append(name).toString(), true);
			if (rs.getNumRecords() == 0){
				rs.closeRecordStore();
				return null;
			} else {
				// The record bytes are held in memory, so the store can be closed before the
				// caller reads the returned stream.
				ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(1));
				DataInputStream dis = new DataInputStream(bais);
				rs.closeRecordStore();
				return dis;
			}
		} catch (RecordStoreNotOpenException e) {
			System.out.println("---readDataFromRMS---记录打不开");
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			System.out.println("---readDataFromRMS---记录ID无效");
			e.printStackTrace();
		} catch (RecordStoreException e) {
			System.out.println("---readDataFromRMS---其它记录异常");
			e.printStackTrace();
		}
		// Every handled exception is logged and ends here, so callers see the same null as for an
		// empty store.
		return null;
	}
	
	/**
	 * 保存支付状态
	 * @param payName 支付点名字
	 * @param payState 支付状态
	 */
	public static final void savePayState(String payName, byte payState){	
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			// The payload is a single byte, e.g. payState 3 is saved as the one-byte array {3}.
			dos.writeByte(payState);
			
			byte[] data = baos.toByteArray();
			
			// The bytes are taken before the stream is closed, since writeByte has already put
			// them into the byte array stream.
			saveDataToRMS(payName, data);	//存储rms
	        
	        dos.close();	//关闭流
	        dos = null;
	        
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * 删除存档
	 * @param payName 支付点名字
	 */
	public static final void deleteRecordStore(String payName){
		try {
			// A missing store is only logged, so deleting the same name twice just prints a
			// message.
			RecordStore.deleteRecordStore(new StringBuffer().append(RMSName).append(payName).toString());
		} catch (RecordStoreNotFoundException e) {
			System.out.println("要删除的记录不存在");
		} catch (RecordStoreException e) {
			System.out.println("删除记录时报出的异常");
		}
	}
	
	/**
	 * 读取支付状态
	 * @param payName 支付点名字
	 * @return 支付状态
	 */
	public static final byte getPayState(String payName){	
		// 0 is returned when nothing was saved, the store is empty or the read throws.
		byte state = 0;
		
		try {	
			DataInputStream dis = readDataFromRMS(payName);
			if (dis == null) {
				return state;
			}
	        state = dis.readByte();
	        
	        dis.close();	//关闭流
	        dis = null;
	        
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return state;
	}
}
