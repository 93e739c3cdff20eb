// Stands in for Luban (top.zibin.luban), which no reachable registry serves.
package top.zibin.luban;

/**
 * Names the compressed file after the original's path.
 */
public interface OnRenameListener {

    String rename(String filePath);
}
