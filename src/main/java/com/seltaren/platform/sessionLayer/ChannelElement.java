/*
 * Holds a channel's UUID, delivery properties and optional read and write ACL sets, and writes or
 * reads them in a binary layout that depends on the protocol version. serialize and deserialize
 * mirror each other. They handle the UUID first, then the properties, then the two set sizes as
 * shorts, then the read set's values followed by the write set's values. A null ACL is written
 * with size zero and read back as null.
 */
package com.seltaren.platform.sessionLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.routingLayer.DeliveryProperties;
import com.seltaren.platform.transportLayer.ChannelUUId;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * The channel element is just a triple (channel uuid, delivery properties, read and write ACLs) that defines a channel
 * for the session layer.
 * 
 */
public class ChannelElement {

    public ChannelUUId chuu = null;
    public DeliveryProperties prop = null;
    public IntegerSet readACL = null;
    public IntegerSet writeACL = null;

    public ChannelElement() {
    }

    public ChannelElement(ChannelUUId aChuu, DeliveryProperties aProp, IntegerSet aReadACL, IntegerSet aWriteACL) {
        chuu = aChuu;
        prop = aProp;
        readACL = aReadACL;
        writeACL = aWriteACL;
    }

    /**
     * Wraps any failure from deserialize in a RuntimeException, so callers need no throws clause;
     * the message carries the original exception's text.
     */
    public static ChannelElement create(int prolVer, DataInput di) {
        ChannelElement ce = new ChannelElement();
        try {
            ce.deserialize(prolVer, di);
            return ce;
        } catch (Exception excp) {
            throw new RuntimeException("create ChannelElement: " + excp);
        }
    }

    public void serialize(int prolVer, DataOutput out) throws Exception {
        chuu.serialize(out);
        {
            // Versions 18 and up store the properties as one type byte, while 17 and below store a
            // four-byte mode int, so writer and reader must use the same prolVer.
            if (prolVer > 17) {
                byte t = prop.toType();
                out.writeByte(t);
            } else {
                int m = prop.toMode();
                out.writeInt(m);
            }
        }
        // Both sizes come before both sets because deserialize needs each count before it can read
        // that set's values.
        out.writeShort((readACL != null) ? readACL.size() : 0);
        out.writeShort((writeACL != null) ? writeACL.size() : 0);
        if (readACL != null) {
            readACL.serializeVal(out);
        }
        if (writeACL != null) {
            writeACL.serializeVal(out);
        }
    }

    public void deserialize(int prolVer, DataInput in) throws Exception {
        chuu = ChannelUUId.create(in);
        {
            if (prolVer > 17) {
                byte t = in.readByte();
                prop = new DeliveryProperties(t);
            } else {
                int m = in.readInt();
                prop = DeliveryProperties.fromMode(m);
            }
        }
        short readACLSize = in.readShort();
        short writeACLSize = in.readShort();
        // A size of zero leaves the field null, so an empty non-null set that was written comes
        // back as null.
        if (readACLSize != 0) {
            readACL = new IntegerSet();
            readACL.deserializeVal(in, readACLSize);
        }
        if (writeACLSize != 0) {
            writeACL = new IntegerSet();
            writeACL.deserializeVal(in, writeACLSize);
        }
    }

    /**
     * @see Object#hashCode
     */
    public int hashCode() {
        // Only chuu feeds the hash, which stays consistent with equals because equal elements
        // always have equal chuu.
        return (chuu == null) ? 0 : chuu.hashCode();
    }

    /**
     * @see Object#equals
     */
    public boolean equals(Object x) {
        if (!(x instanceof ChannelElement)) {
            return false;
        }
        ChannelElement y = (ChannelElement) x;
        if (!prop.equals(y.prop)) {
            return false;
        }
        if (!chuu.equals(y.chuu)) {
            return false;
        }
        // A null set and a non-null set count as different even when the non-null one is empty.
        if ((readACL == null) != (y.readACL == null)) {
            return false;
        }
        if ((writeACL == null) != (y.writeACL == null)) {
            return false;
        }
        if ((readACL != null) && (!readACL.equals(y.readACL))) {
            return false;
        }
        if ((writeACL != null) && (!writeACL.equals(y.writeACL))) {
            return false;
        }
        return true;
    }

    /**
     * @see Object#toString
     */
    public String toString() {
        return ("Channel " + chuu + ": " + "prop=" + prop.toType() + " rACL: " + readACL + " wACL: " + writeACL);
    }
}
