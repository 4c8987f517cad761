// Stand-in for Luban (top.zibin:Luban, not served by any registry): names a compressed file.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
