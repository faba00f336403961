/*
 * Binds BaseEntityPage to AreaBaseInfoEntity so a page of area records has a concrete type.
 */
package com.lansanex.oa.xt.data.entity;

import com.lansanex.oa.xt.base.BaseEntityPage;

public class AreaBaseInfoEntityPage extends BaseEntityPage<AreaBaseInfoEntity> {
}
