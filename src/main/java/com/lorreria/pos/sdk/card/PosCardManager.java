/*
 * Wraps the card service binder registered as "com.pos.cardService" so that contactless (picc),
 * contact (icc), magnetic stripe, PSAM, ISO slot and Mifare operations can be called as plain
 * methods. Each method looks the service up again through getService, passes its arguments on
 * unchanged and returns what the service returns. When the remote call throws RemoteException,
 * most wrappers print the stack trace and return a fallback instead: -1 for int results, or a
 * newly constructed result object. A few methods go further and unpack the TLV reply of the picc
 * card-type query to pull out the UID, the ATQ or a one-character type code.
 */
package com.lorreria.pos.sdk.card;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.result.ReApduCmd;
import com.pos.sdk.result.ReApduExchange;
import com.pos.sdk.result.ReData;
import com.pos.sdk.result.ReIccCardInfo;
import com.pos.sdk.result.ReIccOpen;
import com.pos.sdk.result.ReMagCard;
import com.pos.sdk.result.RePsamOpen;
import com.lorreria.pos.sdk.utils.DataParseUtils;
import com.lorreria.poscardservice.IPosCardService;

import java.util.List;

/**
 * Has no fields, so instances are interchangeable and the service lookup is the only thing the
 * methods share.
 */
public class PosCardManager {
    /**
     * Fetches the binder by name and converts it through the AIDL stub on every call; no proxy is
     * cached between calls.
     */
    private IPosCardService getService() {
        return IPosCardService.Stub.asInterface(ServiceManager.getService("com.pos.cardService"));
    }

    public int Card_picc_open() {
        // -1 is returned only when the remote call throws; any other value is the service's own
        // result code. The other int wrappers follow the same pattern.
        int ret = -1;
        try {
            ret = getService().Card_picc_open();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }


    public int Card_picc_close() {
        int ret = -1;
        try {
            ret = getService().Card_picc_close();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_picc_field_on() {
        int ret = -1;
        try {
            ret = getService().Card_picc_field_on();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_picc_field_off() {
         int ret = -1;
        try {
            ret = getService().Card_picc_field_off();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_picc_detect() {
         int ret = -1;
        try {
            ret = getService().Card_picc_detect();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReIccCardInfo Card_picc_detect_uid() {
         // This empty object is returned only if the remote call throws; on success the service's
         // object replaces it.
         ReIccCardInfo ret = new ReIccCardInfo();
        try {
            ret = getService().Card_picc_detect_uid();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReData Card_picc_get_long_uid() {
        // Reuses the card-type query, so a RemoteException there yields that method's empty
        // fallback ReData rather than an exception here.
        ReData out=Card_picc_cardType();

        ReData ret=new ReData();

        // Only a ret of 1 counts as success; in every other case the caller gets the freshly
        // constructed ReData unchanged.
        if(out.getRet()==1) {
            List<DataParseUtils.ApCmdTLV> tlvList= DataParseUtils.ParsingCmdTLvData(out.getData());
            // Entry 2 is read below, and at least four entries are required, the same minimum
            // Card_picc_get_atq checks before it reads entry 3.
            if(tlvList.size()>=4){

                byte[] UID;

                // The UID size comes from the TLV length: 5 keeps the first 4 bytes, 8 keeps the
                // first 7, anything above 10 is cut to 10, and any other length is copied whole.
                // So an 8-byte entry gives a 7-byte UID, a 12-byte entry gives 10 bytes, and a
                // 9-byte entry gives all 9.
                if(tlvList.get(2).getLen()==5) {
                    UID = new byte[4];
                    System.arraycopy(tlvList.get(2).getData(), 0, UID, 0, 4);
                }else if(tlvList.get(2).getLen()==8){
                    UID = new byte[7];
                    System.arraycopy(tlvList.get(2).getData(), 0, UID, 0, 7);
                } else if (tlvList.get(2).getLen() > 10) {
                    UID = new byte[10];
                    System.arraycopy(tlvList.get(2).getData(), 0, UID, 0, 10);
                }else {
                    UID = new byte[tlvList.get(2).getLen()];
                    System.arraycopy(tlvList.get(2).getData(), 0, UID, 0, tlvList.get(2).getLen());
                }

                // Marks success with 1, the same value this method treats as success in the
                // service's card-type reply.
                ret.setRet((byte) 1);
                ret.setData(UID);

            }
        }
        return ret;
    }

    public ReApduCmd Card_picc_apdu_cmd(byte[] apdu_cmd) {
         ReApduCmd ret = new ReApduCmd();
        try {
            ret = getService().Card_picc_apdu_cmd(apdu_cmd);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReData Card_picc_get_atq() {
        ReData ret=new ReData();
        try {
            // Calls the service directly rather than through Card_picc_cardType, so a
            // RemoteException is not absorbed into an empty ReData but reaches the catch below.
            ReData out=getService().Card_picc_cardtype();

            if(out.getRet()==1) {
                List<DataParseUtils.ApCmdTLV> tlvList= DataParseUtils.ParsingCmdTLvData(out.getData());
                if(tlvList.size()>=4){
                    ret.setRet((byte) 1);
                    // Entry 3's data is returned as it is, without the length trimming applied to
                    // the UID.
                    ret.setData(tlvList.get(3).getData());
                }
            }

        } catch (RemoteException e1) {
            // Unlike the other wrappers, a binder failure here reaches the caller as an unchecked
            // exception rather than a fallback value.
            throw new RuntimeException(e1);
        }

        return ret;
    }

    public int Card_icc_detect() {
         int ret = -1;
        try {
            ret = getService().Card_icc_detect();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReIccOpen Card_icc_open() {
         ReIccOpen ret = new ReIccOpen();
        try {
            ret = getService().Card_icc_open();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_icc_close() {
         int ret = -1;
        try {
            ret = getService().Card_icc_close();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReApduCmd Card_icc_apdu_cmd(byte [] snd) {
         ReApduCmd ret = new ReApduCmd();
        try {
            ret = getService().Card_icc_apdu_cmd(snd);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * icc apdu数据交换
     *
     * @param cla                  应用类型
     * @param command_data         数据
     * @param command_data_len     数据合法长度，即command_data[]大小
     * @return  命令响应数据
     */
    public ReApduExchange Card_icc_apdu_exchange(byte cla, byte[] command_data, int command_data_len) {
         ReApduExchange ret = new ReApduExchange();
        try {
            // command_data_len is forwarded as given; it is not compared with command_data.length
            // here.
            ret = getService().Card_icc_apdu_exchange(cla, command_data, command_data_len);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_mag_open() {
         int ret = -1;
        try {
            ret = getService().Card_mag_open();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_mag_close() {
         int ret = -1;
        try {
            ret = getService().Card_mag_close();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_mag_reset() {
         int ret = -1;
        try {
            ret = getService().Card_mag_reset();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_mag_detect() {
         int ret = -1;
        try {
            ret = getService().Card_mag_detect();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReMagCard Card_mag_read() {
         ReMagCard ret = new ReMagCard();
        try {
            ret = getService().Card_mag_read();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReMagCard Card_mag_swiped() {
         ReMagCard ret = new ReMagCard();
        try {
            ret = getService().Card_mag_swiped();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * The timeout is forwarded with no unit conversion or range check.
     */
    public int Card_mag_start_task(int timeout) {
         int ret = -1;
        try {
            ret = getService().Card_mag_start_task(timeout);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_psam_detect() {
        int ret = -1;
        try {
            ret = getService().Card_psam_detect();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public RePsamOpen Card_psam_open() {
         RePsamOpen ret = new RePsamOpen();
        try {
            ret = getService().Card_psam_open();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public int Card_psam_close() {
         int ret = -1;
        try {
            ret = getService().Card_psam_close();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReApduCmd Card_psam_apdu_cmd(byte [] snd) {
         ReApduCmd ret = new ReApduCmd();
        try {
            ret = getService().Card_psam_apdu_cmd(snd);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReApduExchange Card_psam_apdu_exchange(byte cla, byte[] command_data, int command_data_len) {
         ReApduExchange ret = new ReApduExchange();
        try {
            ret = getService().Card_psam_apdu_exchange(cla, command_data, command_data_len);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    public ReApduCmd Card_psam_apdu_cmd_timeout(byte[] snd, int delayms )
    {
        ReApduCmd ret = new ReApduCmd();
        try {
            // delayms goes to the service unchanged, alongside the command bytes.
            ret = getService().Card_psam_apdu_cmd_timeout(snd,delayms);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * iso_no is forwarded unchanged here, and likewise in Iso_init, Iso_exchange and Iso_close.
     */
    public int Iso_detect(byte iso_no) {
        int ret = -1;
        try {
            ret = getService().Iso_detect(iso_no);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public ReIccOpen Iso_init(byte iso_no, byte volt) {
        ReIccOpen ret = new ReIccOpen();
        try {
            ret = getService().Iso_init(iso_no, volt);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public ReApduCmd Iso_exchange(byte iso_no, byte cla, byte[] command_data, int command_data_len) {
        ReApduCmd ret = new ReApduCmd();
        try {
            ret = getService().Iso_exchange(iso_no, cla, command_data, command_data_len);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int Iso_close(byte iso_no) {
        int ret = -1;
        try {
            ret = getService().Iso_close(iso_no);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public ReData Card_mifire_read(byte[] snd, byte type) {
        ReData ret = new ReData();
        try {
            ret = getService().Card_mifire_read(snd, type);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }

        return ret;
    }
/**
 * Returns the raw card-type reply that Card_picc_get_long_uid parses as TLV; on failure it returns
 * an empty ReData.
 */
public ReData Card_picc_cardType(){
         ReData ret = new ReData();
        try {
            ret = getService().Card_picc_cardtype();
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }
    /**
     * Returns one character taken from the card-type reply, or the empty string when it cannot.
     */
    public String Card_cardType(){
        ReData ret = new ReData();
        String cardtype = "";
        try
        {
            ret = getService().Card_picc_cardtype();
            // Needs ret 1 and at least 8 data bytes, then converts byte 7 to a single char; for
            // example, a byte value of 0x41 gives "A". If either check fails, or the
            // RemoteException is ignored without logging, the result is "".
            if ((ret.getRet() == 1) && (ret.getData().length >= 8)) {
                cardtype = cardtype + (char)ret.getData()[7];
            }
        } catch (RemoteException e1) {
        }
        return cardtype;
    }
    public ReData Card_read_mifare0_block(byte decBlkNo){
         ReData ret = new ReData();
        try {
            ret = getService().Card_read_mifare0_block(decBlkNo);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }
    public ReData Card_write_mifare0_block(byte decBlkNo ,byte[] data){
         ReData ret = new ReData();
        try {
            ret = getService().Card_write_mifare0_block(decBlkNo,data);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * Mode, block number and key are passed to the service unchanged, with no length check on
     * mfKey here.
     */
    public ReData Card_auth_mifare1_block(byte mode,byte decBlkNo ,byte[] mfKey){
        ReData ret = new ReData();
        try {
            ret = getService().Card_auth_mifare1_block(mode,decBlkNo ,mfKey);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }
    public ReData Card_read_mifare1_block(byte decBlkNo){
         ReData ret = new ReData();
        try {
            ret = getService().Card_read_mifare1_block(decBlkNo);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;

    }


    public ReData Card_write_mifare1_block(byte decBlkNo ,byte[] data){
         ReData ret = new ReData();
        try {
            ret = getService().Card_write_mifare1_block(decBlkNo,data);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * defKey is forwarded unchanged together with the block number.
     */
    public ReData Card_read_mifarePlus_block(byte decBlkNo, byte[] defKey){
         ReData ret = new ReData();
        try {
            ret = getService().Card_read_mifarePlus_block(decBlkNo,defKey);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;

    }

    /***********************************
     * 功能: CUT200 APDU 传输
     * 参数:
     *      apdu: apdu命令
     * 返回:命令传输结果
     *      查看 ReData 类属性
     * ***********************************/
    public ReData Card_picc_CUT200_Exchange(byte[] apdu){
        ReData ret = new ReData();
        try {
            // The APDU bytes go to the service as given, and its ReData comes back unchanged
            // unless the call throws.
            ret = getService().Card_picc_CUT200_Exchange(apdu);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        return ret;
    }

}
