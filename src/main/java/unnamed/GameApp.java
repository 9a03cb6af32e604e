package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import kuleGame.main.GameMidlet;

/**
 * The application's settings: the music player, the story and screen flags the scenes share, the
 * extra title menu item and the payment codes. The first instance made is GameApp.instance, the
 * settings GameContext uses.
 */
public final class GameApp {
    public static GameApp instance;
    // true while the battle being fought is a story battle
    public static boolean storyMode;
    // set with nextScreen to leave the game canvas
    public static boolean transitioning;
    public static int nextScreen;
    public static final int titleScreen = 0;

    public String[] musicNames;
    // 0 off, 1 to 3 ever louder
    public int musicIndex;
    // the track last started, 0 once the music is set off
    public int musicId;
    public Player player;

    // plain settings: the payment mode, the codes sent with a purchase and the service numbers
    public static int paymentMode = 0;
    public static String channelCode = "000000";
    public static String gameCode = "0000";
    public static String userCode = "0";
    public static String deviceCode = "0";
    public static String versionCode = "100";
    public static String[][] serviceInfo = {{"0", "10660000"}, {"0", "10660001"}, {"0", "10660002"}};

    public GameApp(GameMidlet midlet) {
        musicNames = midlet.volumeNames;
        if (instance == null) {
            instance = this;
        }
    }

    /** Starts, stops or sets the volume of the title music to match musicIndex. */
    public final void applyMusic() {
        GameConfig.soundEnabled = musicIndex != 0;
        try {
            if (musicIndex == 0) {
                if (player != null) {
                    player.stop();
                }
                musicId = 0;
                return;
            }
            if (player == null) {
                InputStream in = getClass().getResourceAsStream("/music/bg.wav");
                player = Manager.createPlayer(in, "audio/x-wav");
                player.setLoopCount(-1);
                player.realize();
            }
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                volume.setLevel(musicIndex * 33);
            }
            if (player.getState() != Player.STARTED) {
                player.start();
                musicId = 1;
            }
        } catch (Exception e) {
            // no audio device: the game goes on without music
            e.printStackTrace();
        }
    }

    public static String getExtraMenuLabel() {
        return "更多游戏";
    }

    public static boolean getExtraMenuFlag() {
        return true;
    }

    /** The extra item's link: the MIDlet's Extra-URL property, or this machine. */
    public static String getExtraMenuUrl(GameMidlet midlet) {
        String url = midlet.getAppProperty("Extra-URL");
        return url != null ? url : "http://localhost/";
    }

    public static int getPaymentMode() {
        return paymentMode;
    }

    /** {content prefix, address} of service i. */
    public static String[] getServiceInfo(int i) {
        return serviceInfo[i];
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static String getGameCode() {
        return gameCode;
    }

    public static String getUserCode() {
        return userCode;
    }

    public static String getDeviceCode() {
        return deviceCode;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    /** {content, address} of a message: the code and fee go with the channel and game codes. */
    public final String[] getSmsInfo(int code, int fee) {
        return new String[] {
            new StringBuffer(serviceInfo[0][0]).append(' ').append(fee).append(' ').append(channelCode)
                .append(' ').append(gameCode).append(' ').append(code).toString(),
            serviceInfo[code % serviceInfo.length][1]};
    }
}
