package org.mivario.mobile.multiplatform.model
