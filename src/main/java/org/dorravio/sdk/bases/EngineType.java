/*
 * Game engine kinds, each printed by toString as an upper-case tag.
 */
package org.dorravio.sdk.bases;

/**
 * 游戏引擎类型
 **/

public enum EngineType {
    Cocos("COCOS"),
    Unity("UNITY"),
    LayaBox("LAYABOX");

    private String type = "Unity";

    /**
     * A null name keeps the default "Unity", which becomes "UNITY".
     */
    EngineType(String name) {
        if (null != name) type = name;
        type = type.toUpperCase();
    }

    @Override
    public String toString() {
        return type;
    }
}
