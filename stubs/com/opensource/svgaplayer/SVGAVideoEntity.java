// Stand-in for SVGAPlayer (not served by any registry): a parsed animation; here it never has frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
