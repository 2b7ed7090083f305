/*
 * Static helpers for the packet code, covering server lookup, colour-code stripping, reflective
 * reads of private fields, entity lookup by id, and hex dumps of bytes. The only shared state is
 * the plugin set through SetPlugin. Until that is called, GetServer and GetEntityWithID fall back
 * to Bukkit's global server.
 */
package com.evterex.voxelpacket.common;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class Util
{
    private static JavaPlugin plugin;


    public static void SetPlugin(JavaPlugin plugin)
    {
        Util.plugin = plugin;
    }


    // Returns a server object, from the plugin if one was set
    public static Server GetServer()
    {
        return plugin != null ? plugin.getServer() : Bukkit.getServer();
    }


    // Utility method to strip colour codes from strings
    public static String StripColourCodes(String text)
    {
        return text != null ? text.replaceAll("\\xa7[0-9a-fklmnor]", "") : null;
    }

    
    // Uses reflection to retrieve a private value from an instance object
    public static <T> T GetPrivateValue(Class instanceClass, Object instance, String fieldName, String obfuscatedFieldName)
    {
        return GetPrivateValue(instanceClass, instance, GetObfuscatedFieldName(fieldName, obfuscatedFieldName));
    }
    
    
    public static <T> T GetPrivateValue(Class instanceClass, Object instance, String obfuscatedFieldName)
    {
        try
        {
            // getDeclaredField looks only at fields declared on instanceClass itself and does not
            // search superclasses.
            Field field = instanceClass.getDeclaredField(obfuscatedFieldName);
            field.setAccessible(true);

            return (T)field.get(instance);
        }
        catch(Exception ex)
        {
            // Any reflection failure returns null, so callers cannot tell a failed read from a
            // field whose value is null.
            return null;
        }
    }

    
    public static String GetObfuscatedFieldName(String fieldName, String obfuscatedFieldName)
    {
        if (!Entity.class.getSimpleName().equals("Entity")) return obfuscatedFieldName;
        return fieldName;
    }

    
    // Gets an entity with the specified entityID
    public static Entity GetEntityWithID(int id)
    {
        if (id < 0) return null;
        if (GetServer() == null) return null;

        // This is a linear scan over every entity in every world, so its cost grows with the
        // entity count. The first match is returned.
        for (World world : GetServer().getWorlds())
        {
            for (Entity entity : world.getEntities())
            {
                if (entity.getEntityId() == id) return entity;
            }
        }
        return null;
    }


    public static String GetDisplayBytes(String subject)
    {
        return GetDisplayBytes(subject, "US-ASCII");
    }


    public static String GetDisplayBytes(String subject, String encoding)
    {
        String result = "";
        try
        {
            result = GetDisplayBytes(subject.getBytes(encoding));
        }
        catch (UnsupportedEncodingException ex) {}
        return result;
    }


    public static String GetDisplayBytes(String subject, Charset encoding)
    {
        return GetDisplayBytes(subject.getBytes(encoding));
    }


    public static String GetDisplayBytes(byte[] subject)
    {
        String result = "";
        for (int b = 0; b < subject.length; b++)
        {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes "ff" instead of a
            // sign-extended value.
            String byteString = Integer.toHexString(subject[b] & 0xFF);
            if (byteString.length() == 1)
            {
                byteString = "0" + byteString;
            }
            // Each byte becomes two hex digits and a space, so { 5, -1 } gives "05 ff " with a
            // trailing space. An empty array gives "".
            result += byteString + " ";
        }
        return result;
    }
}
