// Stand-in for the maker's dev.* utility library (not served by any registry):
// written from its callers in com.jp.protection.
package dev.beans.presentation.freemarker;

import freemarker.template.SimpleHash;
import freemarker.template.SimpleScalar;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.util.Map;

/**
 * A SimpleHash whose missing keys read as an empty string.
 */
public class SilentSimpleHash extends SimpleHash {
  public SilentSimpleHash() {
  }

  public SilentSimpleHash(Map pMap) {
    super(pMap);
  }

  public TemplateModel get(String pKey) throws TemplateModelException {
    TemplateModel model = super.get(pKey);
    return model != null ? model : new SimpleScalar("");
  }
}
