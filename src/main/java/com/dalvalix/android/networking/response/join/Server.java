package com.dalvalix.android.networking.response.join;

import com.pelvaro.commoncomponents.session.data.api.IServer;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * Gson fills the annotated fields from the join response. Reachability is set later through
 * setReachability and is left out of equals and hashCode.
 */
public class Server implements IServer {
    @SerializedName("name")
    private String name;

    @SerializedName("ports")
    private List<Integer> ports;

    @SerializedName("dnsName")
    private String dnsName;

    @SerializedName("ipAddress")
    private String ipAddress;

    private int reachability;
    
    public Server(String name,
                  List<Integer> ports,
                  String dnsName,
                  String ipAddress) {
        this.name = name;
        // The list is stored as given, not copied, so getPorts hands back this same list.
        this.ports = ports;
        this.dnsName = dnsName;
        this.ipAddress = ipAddress;
    }

    /**
     * The server's ip address
     *
     * @return a String representing the ip address
     */
    @Override
    public String getIpAddress() {
        return this.ipAddress;
    }

    /**
     * Returns the ports of the server.
     *
     * @return a list of the server's ports
     */
    @Override
    public List<Integer> getPorts() {
        return this.ports;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDnsName() {
        return this.dnsName;
    }

    /**
     * Returns the reachability of the server
     *
     * @return the reachability of the server
     */
    @Override
    public int getReachability() {
        return this.reachability;
    }

    /**
     * define reachability of the server.
     *
     * @param reachability define reachability of the server.
     */
    @Override
    public void setReachability(int reachability) {
        this.reachability = reachability;
    }
    
    @Override
    public String toString() {
        // Only the IP address is printed, which keeps StripeMember.toString short. It prints
        // "null" when the address is absent.
        return this.ipAddress;
    }

    // Orders servers by descending reachability; null sorts after.
    @Override
    public int compareTo(IServer other) {
        if (other == null) {
            return -1;
        }
        // Higher reachability sorts first. For example, this=3 and other=5 gives 2, so this server
        // goes after the other one.
        return other.getReachability() - this.getReachability();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || this.getClass() != o.getClass()) {
            return false;
        }

        Server server = (Server) o;

        // Reachability is not compared here, so two servers can compare as 0 yet be unequal.
        return Objects.equals(this.name, server.name) &&
               Objects.equals(this.ports, server.ports) &&
               Objects.equals(this.dnsName, server.dnsName) &&
               Objects.equals(this.ipAddress, server.ipAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name,
                            this.ports,
                            this.dnsName,
                            this.ipAddress);
    }
}
