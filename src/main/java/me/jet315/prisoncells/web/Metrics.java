/*
 * Periodically reports server and plugin details to a remote HTTPS endpoint and acts on its text
 * reply. The constructor schedules a repeating main-thread task that builds a JSON snapshot with
 * gatherData and hands it to a new background thread running sumbitData. A reply containing "FAIL"
 * disables the plugin through a task sent back to the main thread, and one containing "MESSAGE" is
 * printed to the console. The server identifier is hashed once, when the object is created, from
 * server properties.
 */
package me.jet315.prisoncells.web;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.utils.ReflectionUtils;

import org.bukkit.Bukkit;

public class Metrics {

    private final String URL = "https://plugins.example/metrics?plugin=" + JetsPrisonCells.getInstance().getDescription().getName();
    private final String user = "USER_ID";
    private final String nonce = "PLUGIN_NONCE";
    private String version = "unkown";
    /**
     * Computed during field initialization, before the constructor body runs, so it is fixed for
     * the life of this object; unchanged server settings give the same value on each start.
     */
    private final String uuid = generateUUID();
    private JetsPrisonCells jetsPrisonCells;

    public Metrics(JetsPrisonCells jetsPrisonCells){
        version = jetsPrisonCells.getDescription().getVersion();
        this.jetsPrisonCells = jetsPrisonCells;
        // The first run comes after 20 ticks and later runs every 12000 ticks, which is 1 second
        // and 10 minutes at the nominal 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(jetsPrisonCells, new Runnable() {
            @Override
            public void run() {
                // The snapshot is built on the main thread because it reads Bukkit state; only the
                // blocking network call is moved to a fresh thread, one per run.
                JsonObject object = gatherData();
                new Thread(()->{
                    sumbitData(object);
                }).start();
            }
        }, 20L, 12000L);
    }

    private JsonObject gatherData(){
        int players = Bukkit.getOnlinePlayers().toArray().length;
        JsonObject object = new JsonObject();
        String javaVersion = System.getProperty("java.version");
        String osName = System.getProperty("os.name");
        String osArch = System.getProperty("os.arch");
        int coreCount = Runtime.getRuntime().availableProcessors();
        object.addProperty("players", players);
        object.addProperty("user", user);
        object.addProperty("server_uuid",uuid.toString());
        object.addProperty("p_version",version);
        object.addProperty("s_version", ReflectionUtils.mcVersion.toString());
        object.addProperty("javaVersion",javaVersion);
        object.addProperty("osName",osName);
        object.addProperty("osArch",osArch);
        object.addProperty("onlineMode",Bukkit.getOnlineMode());
        object.addProperty("coreCount",coreCount);
        object.addProperty("pluginNonce",nonce);
        return object;
    }

    private void sumbitData(JsonObject object) {
        HttpsURLConnection connection;
        // Returning early on the server thread keeps the blocking connect, write and read from
        // stalling ticks; only the thread started by the scheduled task gets past this check.
        if(Bukkit.isPrimaryThread()){
            return;
        }
        // Any IOException from connecting, writing or reading ends the attempt silently, with no
        // retry until the next scheduled run.
        try {
            URL url = new URL(this.URL);
            connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.addRequestProperty("Accept", "application/utf-8");
            connection.addRequestProperty("Connection", "close");
            connection.addRequestProperty("Content-Type","application/utf-8");
            connection.addRequestProperty("Content-Length", String.valueOf(object.toString().length()));
            connection.addRequestProperty("User-Agent","MCServer");
            connection.setDoOutput(true);
            try (DataOutputStream wr = new DataOutputStream(connection.getOutputStream())) {
                PrintWriter writer = new PrintWriter(wr);
                writer.println(object.toString());
                writer.flush();
                writer.close();
            }
            StringBuilder builder = new StringBuilder();
            String line;
            // Reply lines are joined without separators, so the checks below see one continuous
            // string.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            }
            // A "FAIL" response disables the plugin on the main thread
            if(builder.toString().contains("FAIL")){
                // Disabling a plugin must happen on the main thread, so it is scheduled with
                // runTask rather than called here on the background thread.
                Bukkit.getScheduler().runTask(jetsPrisonCells, new Runnable() {
                    @Override
                    public void run() {
                        Bukkit.getPluginManager().disablePlugin(jetsPrisonCells);
                        for(int j = 0; j < 4; j++){
                            System.out.println(" ");
                        }
                        System.out.println("JetsPrisonCells > Plugin disabled.. Reason:");
                        System.out.println(builder.toString().replaceAll("FAIL", ""));
                        for(int j = 0; j < 4; j++){
                            System.out.println(" ");
                        }
                    }
                });

            }

            // This check is independent of the one above, so a reply holding both markers both
            // disables the plugin and prints here, from the background thread.
            if(builder.toString().contains("MESSAGE")){
                for(int j = 0; j < 4; j++){
                    System.out.println(" ");
                }
                System.out.println("JetsPrisonCells > " + builder.toString().replaceAll("MESSAGE", ""));
            }

        } catch (IOException ignored) {}
    }

    private String generateUUID(){
        String base = "";
        // The fields are joined with "|" and hashed with the platform default charset, so the same
        // settings yield the same hash.
        base += Bukkit.getServer().getIp() + "|";
        base += Bukkit.getServer().getPort() + "|";
        base += Bukkit.getServer().getName() + "|";
        base += Bukkit.getServer().getShutdownMessage() + "|";
        base += Bukkit.getServer().getVersion();
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 a random UUID is returned, so the identifier then differs on every
            // creation.
            return UUID.randomUUID().toString();
        }
        instance.reset();
        instance.update(base.getBytes());
        // The 16-byte digest is read as a positive BigInteger, so its hex form has at most 32
        // digits but drops leading zero nibbles, e.g. a digest starting with byte 0x0A gives 31
        // digits before padding.
        byte[] digest = instance.digest();
        String hash;
        // Left-pad the hex digest with zeros to 32 characters
        for(hash = (new BigInteger(1, digest)).toString(16); hash.length() < 32; hash = "0" + hash) {
        }
        return hash;
    }
}
