/*
 * Pay module settings; adds nothing to the fields every setting entry shares.
 */
package org.dorravio.sdk.pays;

import org.dorravio.sdk.configs.BaseConfig;

public class PayConfig extends BaseConfig {
}
